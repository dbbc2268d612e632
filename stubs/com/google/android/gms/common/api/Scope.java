// Stand-in for Google Play services' Scope: a token the client builder takes in.
package com.google.android.gms.common.api;

public final class Scope {
}
