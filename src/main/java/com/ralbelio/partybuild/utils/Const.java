/*
 * Holds one process-wide mutable flag, false until some code assigns it.
 */
package com.ralbelio.partybuild.utils;

public class Const {

    public static boolean HAS_PERMISSION;
}
