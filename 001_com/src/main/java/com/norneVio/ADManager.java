/*
 * Keeps one shared ADManager that routes the game's ad requests to network agents and relays their
 * results. init makes the agents, but an agent becomes reachable only after it calls back
 * onInitFinish, which files it under its getAgentName. loadAD, openAD and closeAD look the agent
 * up by the param's "agent" value, set the param's status, then dispatch on its "type" value. Open
 * results travel from the agent through onOpenResult to the single listener given to setListener.
 * Agents that hold the logo register in a shared set, and isLogoWait reports on that set.
 */
package com.norneVio;

import android.app.Activity;

import com.norneVio.ADAgents.ADAgentBaidu;
import com.norneVio.ADAgents.ADAgentGDT;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The game's entry to the ad layer: it makes the agents, passes each ADParam to the agent that
 * its "agent" value names, and hands the open results back to the game's listener.
 */
public class ADManager
{
	/** The game's listener for open results (ADAgent.ADOpenResult_Success or ADOpenResult_Fail). */
	public interface OpenResultListener
	{
		void onOpenResult(ADParam adParam, int result);
	}

	/**
	 * Made on the first getInstance call and never replaced, so the map, the listener and the logo
	 * set outlive any one activity.
	 */
	private static ADManager mInstance = null;

	/**
	 * Keyed by getAgentName. A later agent with the same name replaces the earlier one, as happens
	 * when init runs for a new activity and the new agents finish their init.
	 */
	private final HashMap<String, ADAgent> mAgentMap = new HashMap<String, ADAgent>();
	/**
	 * A set, so an agent that asks twice still counts once, and a single remove releases it.
	 */
	private final HashSet<ADAgent> mLogoWaitAgents = new HashSet<ADAgent>();
	private OpenResultListener mListener = null;

	public static ADManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new ADManager();
		}
		return mInstance;
	}

	public void init(Activity activity)
	{
		// The boolean that each init returns is not checked; an agent becomes usable only through
		// its later initFinish call.
		ADAgent[] agents = { new ADAgentBaidu(), new ADAgentGDT() };
		for (ADAgent agent : agents)
		{
			agent.init(activity);
		}
	}

	void onInitFinish(ADAgent agent)
	{
		mAgentMap.put(agent.getAgentName(), agent);
	}

	public void setListener(OpenResultListener listener)
	{
		mListener = listener;
	}

	void onOpenResult(ADParam adParam, int result)
	{
		if (mListener != null)
		{
			mListener.onOpenResult(adParam, result);
		}
	}

	/** Sets the param's status and gives the agent that its "agent" value names, or null. */
	private ADAgent setStatusOfAgent(ADParam adParam, int status)
	{
		// Gives null when the param has no "agent" value or names an agent that has not finished
		// init; the callers then return with the status unchanged.
		ADAgent agent = mAgentMap.get(adParam.get("agent"));
		if (agent != null)
		{
			agent.setADStatus(adParam, status);
		}
		return agent;
	}

	public void loadAD(ADParam adParam)
	{
		ADAgent agent = setStatusOfAgent(adParam, ADAgent.ADItemStaus_Loading);
		if (agent == null)
		{
			return;
		}
		// The "type" value must be present, because a switch on a null String throws
		// NullPointerException. A type with no case here gets only the Loading status.
		switch (adParam.get("type"))
		{
			case "splash": agent.loadSplash(adParam); break;
			case "intersitial": agent.loadIntersitial(adParam); break;
			case "banner": agent.loadBanner(adParam); break;
			case "nativebanner": agent.loadNativeBanner(adParam); break;
			case "nativeintersitial": agent.loadNativeIntersitial(adParam); break;
		}
	}

	public void openAD(ADParam adParam)
	{
		ADAgent agent = setStatusOfAgent(adParam, ADAgent.ADItemStaus_Opening);
		if (agent == null)
		{
			return;
		}
		switch (adParam.get("type"))
		{
			case "splash": agent.openSplash(adParam); break;
			case "intersitial": agent.openIntersitial(adParam); break;
			case "banner": agent.openBanner(adParam); break;
			case "nativebanner": agent.openNativeBanner(adParam); break;
			case "nativeintersitial": agent.openNativeIntersitial(adParam); break;
		}
	}

	public void closeAD(ADParam adParam)
	{
		ADAgent agent = setStatusOfAgent(adParam, ADAgent.ADItemStaus_Closing);
		if (agent == null)
		{
			return;
		}
		// There is no "splash" case, so closeAD on a splash only marks it Closing. The splash test
		// shows a splash ending by itself after its show time.
		switch (adParam.get("type"))
		{
			case "intersitial": agent.closeIntersitial(adParam); break;
			case "banner": agent.closeBanner(adParam); break;
			case "nativebanner": agent.closeNativeBanner(adParam); break;
			case "nativeintersitial": agent.closeNativeIntersitial(adParam); break;
		}
	}

	/** An agent that shows something over the game's logo (a splash) holds the logo until it is done. */
	public void requestAddLogoWait(ADAgent agent)
	{
		mLogoWaitAgents.add(agent);
	}

	public void requestRemoveLogoWait(ADAgent agent)
	{
		mLogoWaitAgents.remove(agent);
	}

	public boolean isLogoWait()
	{
		// True while at least one agent still holds the logo. For example, one add followed by one
		// remove of the same agent gives false again.
		return !mLogoWaitAgents.isEmpty();
	}
}
