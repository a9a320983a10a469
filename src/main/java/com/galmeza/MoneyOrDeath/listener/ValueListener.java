/*
 * Callback interface delivering a single int to implementers through onValue.
 */
package com.galmeza.MoneyOrDeath.listener;

public interface ValueListener
{
	public abstract void onValue(int value);
}
