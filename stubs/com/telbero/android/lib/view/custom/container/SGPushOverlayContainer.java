// Stand-in for the maker's app library: shows an opened push notification's id over the main
// screen, in place of the notification's content, and hides when tapped.
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SGPushOverlayContainer extends FrameLayout implements View.OnClickListener {

	private final TextView textView;

	public SGPushOverlayContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xCC000000);
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		addView(textView);
		setOnClickListener(this);
	}

	public void show(String notificationId) {
		textView.setText(notificationId);
		setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View view) {
		setVisibility(GONE);
	}
}
