/*
 * Passes each launch of this activity to a WeChatActivityHandler, then finishes as soon as
 * handleCreate returns.
 */
package wb.gc.ggbond.bblm.tx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbeFen.WeChat.WeChatActivityHandler;

public class WXEntryActivity extends Activity
{
	private WeChatActivityHandler handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new WeChatActivityHandler();
		handler.handleCreate(this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Any later intent delivered to this instance goes to the handler made in onCreate;
		// nothing is forwarded if that handler was never created.
		if(handler != null)
		{
			handler.handleNewIntent(intent);
		}
	}
}
