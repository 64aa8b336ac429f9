/*
 * Stand-in for the carriers' BWC module (part of their SDKs, not rebuilt).
 */
package com.use.bwc;

public interface BwcInitCallback {
	void initOperator(String type);
}
