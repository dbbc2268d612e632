/* Stand-in for the Fyber SDK virtual-currency callback (com.fyber.g.i): an error or an answer. */
package com.fyber.g;

public interface i {
    void a(com.fyber.d.a_2 error);
    void a(com.fyber.d.b_2 answer);
}
