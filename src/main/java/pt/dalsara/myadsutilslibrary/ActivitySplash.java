/*
 * Shows a splash screen that closes after a minimum wait once loading is reported, or at a time
 * limit, whichever comes first. A subclass calls one of the onCreate overloads, which sets the
 * layout and starts a Handler loop that ticks every 200 ms. Each tick reads the shared active flag
 * and countMilis and asks the OnSplashFinished callback whether loading is done. On timeout it
 * calls onTimeFinish and finishes with a fade. Separately, onStart animates the icon, then reveals
 * the two text views and slides them in.
 */
package pt.dalsara.myadsutilslibrary;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pt.dalsara.myadsutilslibrary.listners.OnSplashFinished;

public class ActivitySplash extends Activity {

	// Splash screen timer
	// 3 SEGUNDOS
	private int SPLASH_DISPLAY_LENGTH = 3000;

	private OnSplashFinished onSplashFinished = null;
	/**
	 * Cleared by onPause and set again by onResume; while it is false, the next tick finishes the
	 * activity without calling onTimeFinish.
	 */
	private boolean active = true;
	/**
	 * Milliseconds waited so far, advanced by 200 per tick; no shown code resets it.
	 */
	private int countMilis = 0;

	/** To be called by subclasses from their onCreate, with a custom display time. */
	public void onCreate(Bundle savedInstanceState, int time,
			OnSplashFinished onSplashFinished) {
		// The length is stored before delegating because the loop compares countMilis against it;
		// with 1000 the loop stops at 1000 whatever the loading state, since the 1250 floor only
		// matters for longer lengths.
		this.SPLASH_DISPLAY_LENGTH = time;
		this.onCreate(savedInstanceState, onSplashFinished);
	}

	public void onCreate(Bundle savedInstanceState,
			OnSplashFinished onSplashFinished) {
		// Activity.onCreate runs here, so a subclass's own onCreate calls this overload in place
		// of super.onCreate.
		super.onCreate(savedInstanceState);

		// translucent status bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Only Lollipop and newer get the translucent status bar flag.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}

		setContentView(R.layout.activity_splash);
		this.onSplashFinished = onSplashFinished;
		this.active = true;
		final Handler handler = new Handler();
		// The first tick runs after 1 ms, and each later tick reposts itself with a 200 ms delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// Worked case with 3000 ms: ticks at 0 through 1200 always continue; from 1400 on,
				// a true checkIsLoaded ends the wait, otherwise it ends when countMilis reaches
				// 3000 after 15 increments.
				if (active) {
					// keep waiting until the time runs out, or until the
					// content is loaded once the minimum time has passed
					if (countMilis < SPLASH_DISPLAY_LENGTH
							&& (countMilis <= 1250 || !onSplashFinished
									.checkIsLoaded())) {

						countMilis = countMilis + 200;
						handler.postDelayed(this, 200);

					} else {

						// Marks the splash as done and notifies the callback before the activity
						// is finished.
						active = false;
						onSplashFinished.onTimeFinish();
						mfinish();
					}
				} else {
					// Reached when onPause cleared active before this tick, so the splash closes
					// without onTimeFinish being called.
					mfinish();
				}
			}
		}, 1);

	}

	private void mfinish() {
		finish();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			// The fade applies to the finish just requested above.
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The texts start hidden and are shown only when the icon's zoom animation ends, so they
		// appear after it.
		setVisiblityText(View.INVISIBLE);
		final Animation amin_entra_by_esq = AnimationUtils.loadAnimation(this,
				R.anim.to_dir_entra);
		final Animation amin_entra_by_dir = AnimationUtils.loadAnimation(this,
				R.anim.to_esq_entra);
		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.zoomin_alpha);
		ImageView iv_icon_jm = (ImageView) findViewById(R.id.iv_icon_jm);
		iv_icon_jm.startAnimation(animation);
		// Attaching the listener after startAnimation still works because the animation only
		// begins running on a later frame.
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisiblityText(View.VISIBLE);
				((TextView) findViewById(R.id.tv_jet))
						.startAnimation(amin_entra_by_esq);
				((TextView) findViewById(R.id.tv_mob))
						.startAnimation(amin_entra_by_dir);
			}
		});
		// The same font asset is applied to both text views.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "evo.ttf");
		setFontText(typeface);
	}

	public void setBackgraund(int drawabelID) {
		RelativeLayout ll_bg = (RelativeLayout) findViewById(R.id.rl_bg);
		ll_bg.setBackgroundResource(drawabelID);
	}

	/**
	 * Each call appends a new view to ll_content_title; earlier ones stay.
	 */
	public void setTitleImage(int drawabelID) {
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(drawabelID);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, so the 80 px gap looks different across screen densities.
		layoutParams.setMargins(80, 80, 80, 80);
		imageView.setLayoutParams(layoutParams);
		((LinearLayout) findViewById(R.id.ll_content_title))
				.addView(imageView);
	}

	public void setTitleImage(ImageView iv) {
		((LinearLayout) findViewById(R.id.ll_content_title)).addView(iv);
	}

	public void setTitleImage(View view) {
		((LinearLayout) findViewById(R.id.ll_content_title)).addView(view);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Requests a 32-bit RGBA window surface for the splash.
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

	private void setVisiblityText(int visiblityText) {
		((TextView) findViewById(R.id.tv_jet)).setVisibility(visiblityText);
		((TextView) findViewById(R.id.tv_mob)).setVisibility(visiblityText);
	}

	private void setFontText(Typeface typeface) {
		((TextView) findViewById(R.id.tv_jet)).setTypeface(typeface);
		((TextView) findViewById(R.id.tv_mob)).setTypeface(typeface);
	}

}
