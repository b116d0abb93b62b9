/*
 * Hands each launch of this activity to a WeChatPayActivityHandler and calls finish once
 * handleCreate returns.
 */
package wb.gc.ggbond.bblm.tx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbeFen.WeChat.WeChatPayActivityHandler;

public class WXPayEntryActivity extends Activity
{
	private WeChatPayActivityHandler payHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		payHandler = new WeChatPayActivityHandler();
		payHandler.handleCreate(this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Intents delivered to this existing instance are passed to the handler made in onCreate;
		// they are dropped if no handler exists.
		if(payHandler != null)
		{
			payHandler.handleNewIntent(intent);
		}
	}
}
