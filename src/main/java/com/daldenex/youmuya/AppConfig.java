/*
 * Holds app-wide constants; DEBUG is a compile-time flag set to false.
 */
package com.daldenex.youmuya;

/**
 * Global configuration
 */
public final class AppConfig
{
    public static final boolean DEBUG = false;
}
