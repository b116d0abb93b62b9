/*
 * Carries one requested ad: a key and a value map fixed at construction, plus a mutable status
 * that ADManager and the agents update as the ad moves through load, open and close.
 */
package com.norneVio;

import java.util.Map;

/**
 * One ad item that the game asks for: its ADKey, its values ("agent", "type", "appid", "code")
 * and its current status (one of the ADAgent.ADItemStaus_ values).
 */
public class ADParam
{
	private final int mADKey;
	private final Map<String, String> mValues;
	private int mStatus = ADAgent.ADItemStaus_LoadUnknow;

	public ADParam(int ADKey, Map<String, String> values)
	{
		mADKey = ADKey;
		mValues = values;
	}

	public int getADKey()
	{
		return mADKey;
	}

	public String get(String name)
	{
		return mValues.get(name);
	}

	public int getStatus()
	{
		return mStatus;
	}

	public void setStatus(int status)
	{
		mStatus = status;
	}
}
