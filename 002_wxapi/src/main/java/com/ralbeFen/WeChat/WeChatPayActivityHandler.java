package com.ralbeFen.WeChat;

/**
 * Works for WXPayEntryActivity: pay results are decoded as WeChatActivityHandler decodes any
 * answer, and reach the same listener of the game, which tells them by their type.
 */
public class WeChatPayActivityHandler extends WeChatActivityHandler
{
}
