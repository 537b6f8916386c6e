/*
 * Carries no data; MainActivity finishes when it receives one through EventBus.
 */
package com.lenovo.productupload.bean;

public class MainEvent {
}
