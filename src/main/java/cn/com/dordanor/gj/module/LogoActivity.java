/*
 * Splash screen. It plays the dd_mask_in animation on the logo and, when the animation ends,
 * routes by two flags in the ITM preferences. FirstRun (default true) picks FirstRunActivity over
 * MainActivity and is cleared on the first pass. firstLogin (default false) records that the
 * YinSiDialog was confirmed. Unless firstLogin is set, a non-cancelable YinSiDialog appears first:
 * confirming sets firstLogin and moves on, and refusing closes this screen.
 */
package cn.com.dordanor.gj.module;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.dialog.YinSiDialog;

public class LogoActivity extends Activity {
	ImageView img_logo;
	YinSiDialog yinSiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		img_logo=(ImageView)findViewById(R.id.img_logo);
		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.dd_mask_in);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// All routing happens here, after the animation ends, so the logo stays visible
				// for the animation's full length.
				final SharedPreferences preferences = LogoActivity.this
						.getSharedPreferences("ITM", MODE_PRIVATE);
				boolean isFirstRun = preferences.getBoolean("FirstRun", true);
				boolean isFirstLogin = preferences.getBoolean("firstLogin", false);
				if (isFirstRun) // 判断是不是第一次运行
				{
					// FirstRun is cleared before the dialog decision, so it is written even if the
					// dialog is then refused. On a fresh install the flags are true and false: the
					// flag is cleared and the dialog shows. Refusing and relaunching gives false
					// and false, so the dialog returns, and confirming then leads to MainActivity.
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("FirstRun", false);
					// commit writes synchronously, so the flag is stored before any next screen
					// starts.
					editor.commit();

					if (isFirstLogin) {
						Intent intent = new Intent(LogoActivity.this,
								FirstRunActivity.class);
						startActivity(intent);
						LogoActivity.this.finish();
					} else {
						// With setCancelable(false), back and outside touches cannot dismiss the
						// dialog; only its confirm or refuse listener leaves this screen.
						yinSiDialog = new YinSiDialog(LogoActivity.this, R.style.CustomDialog);
						yinSiDialog.setCancelable(false);
						yinSiDialog.setmOnConfirmListener(new YinSiDialog.OnConfirmListener() {
							@Override
							public void onConfirm(View v) {
								// firstLogin is written before navigating, so the next launch
								// skips the dialog.
								SharedPreferences.Editor editor = preferences.edit();
								editor.putBoolean("firstLogin", true);
								editor.commit();

								Intent intent = new Intent(LogoActivity.this,
										FirstRunActivity.class);
								startActivity(intent);
								LogoActivity.this.finish();
							}
						});
						yinSiDialog.setmOnRefuseListener(new YinSiDialog.OnRefuseListener() {
							@Override
							public void onRefuse(View v) {
								// The dialog is dismissed first, then the activity finishes,
								// leaving no screen open.
								yinSiDialog.dismiss();
								finish();
							}
						});
						yinSiDialog.show();
					}

				}
				else
				{
					if(isFirstLogin) {
						Intent intent = new Intent(LogoActivity.this, MainActivity.class);
						startActivity(intent);
						LogoActivity.this.finish();
						// Calling overridePendingTransition right after finish gives a fade
						// between the splash and MainActivity.
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}else{
						yinSiDialog = new YinSiDialog(LogoActivity.this, R.style.CustomDialog);
						yinSiDialog.setCancelable(false);
						yinSiDialog.setmOnConfirmListener(new YinSiDialog.OnConfirmListener() {
							@Override
							public void onConfirm(View v) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putBoolean("firstLogin", true);
								editor.commit();

								Intent intent = new Intent(LogoActivity.this, MainActivity.class);
								startActivity(intent);
								LogoActivity.this.finish();
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							}
						});
						yinSiDialog.setmOnRefuseListener(new YinSiDialog.OnRefuseListener() {
							@Override
							public void onRefuse(View v) {
								yinSiDialog.dismiss();
								finish();
							}
						});
						yinSiDialog.show();
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// do nothing

			}

			@Override
			public void onAnimationStart(Animation animation) {
				// do nothing

			}
		});

		// The animation begins when the logo is drawn, and its end callback above drives all
		// navigation.
		img_logo.setAnimation(animation);

	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}
}
