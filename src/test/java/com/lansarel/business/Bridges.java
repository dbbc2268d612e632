/*
 * Restores the four managers' static platform fields to empty, for use in each test's setup or
 * teardown.
 */
package com.lansarel.business;

/**
 * The bridges' static state outlives each test's activity, and every activity result reaches all
 * four managers: tests empty them.
 */
final class Bridges {
    static void reset() {
        AdManager.platforms.clear();
        PayManager.platform = null;
        ShareManager.platforms.clear();
        ServiceManager.service = null;
    }
}
