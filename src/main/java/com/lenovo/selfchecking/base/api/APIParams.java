/*
 * Empty deprecated class with no members.
 */
package com.lenovo.selfchecking.base.api;

@Deprecated
public class APIParams {
}
