/*
 * Draws a tappable promo banner in one of four layouts picked by typeBanner, and turns touches
 * into opening a store page, a more-apps page or a settings callback. The constructor calls init,
 * which reads the density and runs loadAnim to build paints, rounded rectangles and scaled icons.
 * onSizeChanged runs loadAnim again once the real size is known, because rectangles built before
 * layout use a width and height of zero. onMeasure sets WIDTH and replaces the layout params for
 * each type. For BTN_TO_OPEN, PosX slides the drawn button between its rest position and 0: touch
 * drags it, and a background thread from startThread_M finishes the slide.
 */
package pt.dalsara.myadsutilslibrary.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import pt.dalsara.myadsutilslibrary.R;
import pt.dalsara.myadsutilslibrary.bd.DbManager;
import pt.dalsara.myadsutilslibrary.entities.App;
import pt.dalsara.myadsutilslibrary.entities.OnObtainOrClickConfigs;
import pt.dalsara.myadsutilslibrary.entities.TypeBanner;
import pt.dalsara.myadsutilslibrary.httpCall.images.ImageDownload;
import pt.dalsara.myadsutilslibrary.httpCall.images.OnImageDownloadComplete;
import pt.dalsara.myadsutilslibrary.utils.BitmapUtils;
import pt.dalsara.myadsutilslibrary.utils.UtilsMarcket;

public class MyAds_View extends View {
	// ################################# var variables to draw members ###################################
		RectF rectF,rectF2;
		/**
		 * paint1 fills the main rectangle and paint3 the lower one in MORE_APPS_AND_CONFIG; touch
		 * handling swaps their colors for pressed feedback. paint2 draws text, icons and the
		 * handle dot.
		 */
		Paint paint1, paint2,paint3;
		/**
		 * Scaled in loadAnim to 45*densidade square; onDraw and onMeasure skip the MORE_APPS
		 * layouts while icJM is still null.
		 */
		Bitmap icJM,icSettings;
	// ############################### var variables to text member ###################################
		Paint.Align textAlign;
		/**
		 * Chooses which part of the text bounds lands on py in drawHvAlignedText.
		 */
		public enum TextVertAlign {
			Top, Middle, Baseline, Bottom
		}
		TextVertAlign textVertAlign;
	// ################################# var variables to String Member #################################
		private Context context = null;
		/**
		 * Kept unless init receives a positive value, so passing 0 leaves MORE_APPS.
		 */
		private int typeBanner = TypeBanner.MORE_APPS;
		/**
		 * Set in onMeasure to the smaller screen side in pixels; SEE_NEW_APP and BTN_TO_OPEN use
		 * it as the button width.
		 */
		private int WIDTH = 0;// movimento do botao entre -WIDTH, 0
		/**
		 * Example with WIDTH 1080, Marg 30, densidade 3: the rest position is -1080 + 90 = -990,
		 * leaving a 90 px strip on screen.
		 */
		private int PosX = 0;// Posicao do botao vai de -WIDTH (parado mostra só Mg) ate 0 (aberto)
		/**
		 * Given in dp and always multiplied by densidade before use.
		 */
		private int Marg = 30;//Margem (parado mostra só Mg) ate 0 (aberto)
		private float densidade = 1;
		private OnObtainOrClickConfigs onClickConfigs = null;
		/**
		 * offset is scaled by densidade, while cornersRadius is used as raw pixels.
		 */
		int offset = 2;//offset rectF 
		int cornersRadius = 20;// raio cantos animação
		/**
		 * Only BTN_TO_OPEN sets agarrou, and only between a grab on ACTION_DOWN and the next
		 * ACTION_UP.
		 */
		boolean agarrou = false;//atrbuto para saber se ja agarrou, se true desenha clicked(ao clicar)
		/**
		 * Stays true for 300 ms after a press; ACTION_UP acts only while it is still true, so a
		 * long hold opens nothing.
		 */
		boolean clicou = false;//atrbuto para saber se ja clicou depois de largar, se true clicou
	public App app;
	/**
	 * Kept so onPause can interrupt a running slide.
	 */
	Thread th_MJ;
		
	// =================================== constructor ==========================================
	public MyAds_View(Context context, int typeBanner, App app) {
		super(context);
		init(context, typeBanner,app);
	}
	public MyAds_View(Context context,int typeBanner, App app, OnObtainOrClickConfigs onClickConfigs) {
		super(context);
		this.onClickConfigs = onClickConfigs;
		init(context,typeBanner,app);
	}
	public void init(Context context,int typeBanner, App app) {
		// A null or non-positive argument keeps the current value instead of clearing it.
		if(context != null) this.context = context;
		if(app != null) this.app = app;
		if(typeBanner > 0) this.typeBanner = typeBanner;
		// Read before loadAnim, because text size, rectangles and icon sizes all multiply by it.
		densidade = getResources().getDisplayMetrics().density;
		loadAnim();
		postInvalidate();

	}
	public void setImage(Bitmap img) {
		if(app != null)
		if(img != null) {
			// Scales to a square that is the view height minus 8 dp, e.g. 162 px high at densidade
			// 3 gives 162 - 24 = 138 px.
			app.img = redimencionar(img, getHeight() - (offset * 4)*densidade, getHeight() - (offset * 4)*densidade);
		}
		postInvalidate();
	}
	// =================================== Draw ==========================================
	protected void onDraw(Canvas canvas) {
		// Uses the rectF built by loadAnim and draws nothing until app.img exists.
		if(typeBanner == TypeBanner.SEE_NEW_APP) {
			if(app != null)
			if(app.img != null) {
				// ##### square Rect #########
				canvas.drawRoundRect(rectF, cornersRadius,cornersRadius, paint1);
				// ##### title ##################
				drawText(canvas,PosX);

				// ##### img #########
				canvas.drawBitmap(app.img, (getHeight() - app.img.getHeight()) / 2,(getHeight() - app.img.getHeight()) / 2, paint2);
			}
		}else if(typeBanner == TypeBanner.MORE_APPS && icJM != null) {
			// ##### square Rect #########
			canvas.drawRoundRect(rectF, cornersRadius,cornersRadius, paint1);
			// ##### title ##################
			drawHvAlignedText(canvas, getWidth() - (icJM.getWidth()) - 10*densidade, getHeight() / 2, context.getString(R.string.more_apps), false, Align.RIGHT, TextVertAlign.Middle, paint2);
			// ##### img #########
			canvas.drawBitmap(icJM,getWidth() - icJM.getWidth() - (5*densidade), (getHeight() - icJM.getHeight()) / 2,paint2);

		}else if(typeBanner == TypeBanner.BTN_TO_OPEN) {
			if(app != null)
			if(app.img != null) {
				// Rebuilt on every frame so the rectangle follows PosX while dragging or sliding.
				rectF = new RectF(PosX + offset*densidade, offset*densidade,
						PosX+WIDTH-(offset*densidade), getHeight()-(offset*densidade)  );
				// ##### square Rect #########
				canvas.drawRoundRect(rectF, cornersRadius,cornersRadius, paint1);
				// ##### title ##################
				drawText(canvas,PosX);

				// ##### img #########
				canvas.drawBitmap(app.img, PosX + (getHeight() - app.img.getHeight()) / 2,(getHeight() - app.img.getHeight()) / 2, paint2);
				// Dot at the centre of the Marg strip at the button's right end, the only part
				// visible at rest.
				canvas.drawCircle(((PosX+WIDTH) - (Marg/2)*densidade), getHeight()/2, 3*densidade, paint2);

			}
		}else if(typeBanner == TypeBanner.MORE_APPS_AND_CONFIG && icJM != null) {
			// ##### square Rect #########
			canvas.drawRoundRect(rectF2, cornersRadius,cornersRadius, paint3);
			// rectF is the top half (settings) and rectF2 the bottom half (more apps), matching
			// the Y split in onTouchEvent.
			canvas.drawRoundRect(rectF, cornersRadius,cornersRadius, paint1);
			// ##### img #########
			canvas.drawBitmap(icSettings, (5*densidade),(getHeight()/2 - (icSettings.getHeight())) / 2, paint2);
			// Each icon is centred vertically within its own half of the view.
			canvas.drawBitmap(icJM, (5*densidade),((getHeight()/2) + (getHeight()/2 - icJM.getHeight()) / 2), paint2);

			// ##### title ##################
			drawHvAlignedText(canvas, ((10*densidade) + icSettings.getWidth()), getHeight()*0.25f, context.getString(R.string.settings), false, Align.LEFT, TextVertAlign.Middle, paint2);
			drawHvAlignedText(canvas, ((10*densidade) + icJM.getWidth()), getHeight()*0.75f, context.getString(R.string.more_apps), false, Align.LEFT, TextVertAlign.Middle, paint2);
		}
	}
	// title - subtitle // texto
	public void drawText(Canvas canvas,int PosX) {
		// One centred line when the subtitle is missing, empty or equal to the title; otherwise
		// two lines.
		if(app.text == null || app.text.equals("") || app.text.equals(app.title)) {
			drawHvAlignedText(canvas, ((10*densidade) + app.img.getHeight()) + PosX, getHeight() / 2, app.title, false, Align.LEFT, TextVertAlign.Middle, paint2);
		}else {
			// The subtitle hangs from 60% of the height and the title sits on 50%; paint2 is set
			// back to size 20 dp and white afterwards so the other layouts keep loadAnim's style.
			paint2.setTextSize(15*densidade);
			paint2.setColor(Color.parseColor("#ccffffff"));
			drawHvAlignedText(canvas, ((10*densidade) + app.img.getHeight()) + PosX, getHeight()*0.6f, app.text, false, Align.LEFT, TextVertAlign.Top, paint2);
			paint2.setTextSize(20*densidade);
			paint2.setColor(Color.WHITE);
			drawHvAlignedText(canvas, ((10*densidade) + app.img.getHeight()) + PosX, getHeight()*0.5f, app.title, false, Align.LEFT, TextVertAlign.Bottom, paint2);
		}
	}
		


	// ===================== methods define next data on anim ===================
		public void loadAnim() {
			// Paints are rebuilt on each call, so a size change also drops any pressed color.
			paint1 = new Paint(); paint1.setAntiAlias(true);
			paint1.setColor(Color.parseColor("#88333333"));
			paint2 = new Paint(); paint2.setAntiAlias(true);
			paint2.setTextSize(20*densidade);
			paint2.setColor(Color.WHITE);
			paint2.setShadowLayer(5, 1, 1, Color.BLACK);

			// Depends on getWidth and getHeight, so results are only right once onSizeChanged has
			// run; BTN_TO_OPEN builds its rectangle in onDraw instead.
			if(typeBanner == TypeBanner.SEE_NEW_APP) {
				rectF = new RectF(offset*densidade, offset*densidade, WIDTH-(offset*densidade), getHeight()-(offset*densidade) );
			}else if(typeBanner == TypeBanner.MORE_APPS) {
				rectF = new RectF(offset*densidade, offset*densidade, getWidth()-(offset*densidade), getHeight()-(offset*densidade) );
			}else if(typeBanner == TypeBanner.MORE_APPS_AND_CONFIG) {
				rectF = new RectF(offset*densidade, offset*densidade, getWidth()-(offset*densidade), getHeight()/2-(offset*densidade) );
				rectF2 = new RectF(offset*densidade, getHeight()/2+(offset*densidade), getWidth()-(offset*densidade), getHeight()-(offset*densidade) );
				paint3 = new Paint(); paint3.setAntiAlias(true); paint3.setColor(Color.parseColor("#88333333"));
			}
				postInvalidate();

			// Both icons are rasterized and scaled again on each call, whatever the banner type.
			icJM = redimencionar(getBitmap(R.drawable.ic_jm), 45*densidade, 45*densidade);
			icSettings = redimencionar(getBitmap(R.drawable.ic_settings_2), 45*densidade, 45*densidade);
		}
		/**
		 * Returns the drawable's own bitmap for BitmapDrawable, rasterizes a VectorDrawable, and
		 * throws for any other drawable type.
		 */
		private Bitmap getBitmap(int drawableRes) {
			Drawable drawable = context.getResources().getDrawable(drawableRes);

			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				return bitmapDrawable.getBitmap();
			} else if (drawable instanceof VectorDrawable) {
				return getBitmap((VectorDrawable) drawable);
			} else {
				throw new IllegalArgumentException("unsupported drawable type");
			}
		}
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
			// Renders the vector at its intrinsic size into a new ARGB_8888 bitmap.
			Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
					vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			vectorDrawable.draw(canvas);
			return bitmap;
		}
		Bitmap getBitmap(int i,float width,float height) {
			// Returns null only when both sizes are zero; the resource is decoded and stretched to
			// the given size.
			if(width == 0 && height == 0) return null;
	        Bitmap source = BitmapFactory.decodeResource(getResources(), i);
	        float x = width / source.getWidth();
	        float y = height / source.getHeight();
	        Matrix matrix = new Matrix();
	        matrix.postScale(x, y);
	        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	    }
	    /**
	     * Scales width and height independently, so aspect ratio is not kept: 96x48 to 135x135
	     * uses factors 1.40625 and 2.8125.
	     */
	    Bitmap redimencionar(Bitmap source, float width, float height){
	        float x = width / source.getWidth();
	        float y = height / source.getHeight();
	        Matrix matrix = new Matrix();
	        matrix.postScale(x, y);
	        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	    }
	// ======================= onTouchEvent proces touch =================================
	    public boolean onTouchEvent(MotionEvent event) {
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	        	if(typeBanner == TypeBanner.SEE_NEW_APP) {
					clicou(true);
				}else if(typeBanner == TypeBanner.MORE_APPS) {
					clicou(true);
				}else if(typeBanner == TypeBanner.MORE_APPS_AND_CONFIG) {
					// A touch exactly on the midline matches neither half and does nothing.
					if(event.getY() < getHeight()/2) {
						clicou(true);
					}else if(event.getY() > getHeight()/2) {
						clicou(false);
					}
				}else if(typeBanner == TypeBanner.BTN_TO_OPEN) {
		        	// Grabs the handle when closed and the touch is in the left Marg strip, or
		        	// when open and the touch is in the last 2*Marg*densidade before the right
		        	// end; with WIDTH 1080 and densidade 3 that is x between 900 and 1080.
		        	if (agarrou == false && ((PosX < 0 && event.getX() < Marg*densidade) || (PosX == 0 && event.getX() > PosX+WIDTH - Marg*densidade*2 && event.getX() < PosX+WIDTH))) {
		        		agarrou = true;
		        		// Places the handle centre under the finger: the right end becomes x +
		        		// (Marg/2)*densidade, with Marg/2 an integer 15.
		        		PosX = (int) (-WIDTH + event.getX() + (Marg / 2) * densidade);
		    			paint1.setColor(Color.parseColor("#88666666"));
		    			postInvalidate();
		        	}else if(PosX == 0 && event.getX() < PosX+WIDTH - Marg*densidade*2){
		        		clicou(true);
		        	}
				}
	        }break;
			// Follows the finger with no clamping; the slide thread clamps after release.
			case MotionEvent.ACTION_MOVE: {
				if (agarrou == true) {
					PosX = (int) (-WIDTH + event.getX() + (Marg / 2) * densidade);
					postInvalidate();
				}
	        }break;
			case MotionEvent.ACTION_UP: {

				if(clicou) {
					if(typeBanner == TypeBanner.SEE_NEW_APP) {
						app_open_market();
					}else if(typeBanner == TypeBanner.MORE_APPS) {
						open_moreAppMarket();
					}else if(typeBanner == TypeBanner.BTN_TO_OPEN) {
						app_open_market();
					}else if(typeBanner == TypeBanner.MORE_APPS_AND_CONFIG) {
						// The release position, not the press position, picks the action, so
						// pressing one half and releasing on the other runs the other half's
						// action.
						if(event.getY() < getHeight()/2) {
							if(onClickConfigs != null) onClickConfigs.onClickConfigs();
						}else if(event.getY() > getHeight()/2) {
							open_moreAppMarket();
						}
					}
				}
	        	// Colors are reset on every release, whether or not an action ran.
	        	paint1.setColor(Color.parseColor("#88333333"));
	        	if(paint3 != null)paint3.setColor(Color.parseColor("#88333333"));
				postInvalidate();
				// Only a drag starts the slide, so a tap leaves PosX where it is.
				if (agarrou) {
					startThread_M();
				}
				agarrou = false;
	        }break;
	        }
	        return true;
	    }
	    
	    /**
	     * firstRect highlights rectF through paint1; false highlights the lower rectangle through
	     * paint3.
	     */
	    private void clicou(boolean firstRect) {
			if(firstRect) {
				paint1.setColor(Color.parseColor("#88666666"));
			}else {
				if(paint3 != null)paint3.setColor(Color.parseColor("#88666666"));
			}
			postInvalidate();
			clicou = true;

			// The Handler uses the calling thread's looper, which for touch events is the UI
			// thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable () {
				@Override
				public void run() {
					clicou = false;
				}
			}, 300);
	    }
	    
// ============================= startThread_M ==========================================
	    void startThread_M() {
			th_MJ = new Thread() {
				public void run() {
					try {
						// Moves 20*densidade every 33 ms while PosX is between rest and 0. Past
						// -0.75*WIDTH it opens, otherwise it closes: with WIDTH 1080, release at
						// -500 slides right to 0 and release at -900 slides left to rest.
						while (PosX > (int) (-WIDTH + Marg * densidade) && PosX <= 0) {

							if (PosX > -WIDTH *0.75f) {//abre
								PosX += 20 * densidade;
							} else {//fecha
								PosX = (int) (PosX - 20 * densidade);
							}
							postInvalidate();
							sleep(33);
						}

						// valida data para nao sair o limite WIDTH ou 0
						if (PosX < (int) (-WIDTH + Marg * densidade)) {
							PosX = (int) (-WIDTH + Marg * densidade);
						} else if (PosX > 0) {
							PosX = 0;
						}
						postInvalidate();
					} catch (InterruptedException e) {
						// An interrupt leaves PosX where it stopped and clears th_MJ.
						interrupt();
						th_MJ = null;
					}
				}
			};
	        th_MJ.start();
	    }
	    
	    void onPause() { 
	        if (th_MJ != null) th_MJ.interrupt();
	    }
	    void onResume() {
	    }
	    
	    
	    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
	    	super.onSizeChanged(w, h, oldw, oldh);
	    	// A zero size is skipped because the rectangles and image scaling depend on it.
	    	if(w == 0 || h == 0) return;
	    	loadAnim();
			if(app != null)
	    	if(app.img != null) {
				// Rescales the current app.img itself, so repeated size changes scale an
				// already-scaled bitmap.
				app.img = redimencionar(app.img, getHeight() - (offset * 4)*densidade, getHeight() - (offset * 4)*densidade);
			}
	    	// Each size change puts BTN_TO_OPEN back in its closed position.
	    	if(typeBanner == TypeBanner.BTN_TO_OPEN) PosX = (int) (-WIDTH + (Marg*densidade));
	    	postInvalidate();

	    }
	// ======================= define Inicio Measure Canvas ===================================
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Accepts the spec sizes as given, then sets layout params; the banner height is 54
			// dp, 162 px at densidade 3.
			setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
			int height = (int)((offset*2 + 50)*densidade);
			WIDTH = getMenorSize();

			if(typeBanner == TypeBanner.MORE_APPS && icJM != null) {
				String text = context.getString(R.string.more_apps);
				Rect bounds = new Rect();
				paint2.getTextBounds(text, 0, text.length(), bounds);
				// Width is the label width plus twice the icon width, leaving room for the icon
				// and margins.
				setLayoutParams(new LinearLayout.LayoutParams(bounds.width() + icJM.getWidth()*2,  height));
			}else if(typeBanner == TypeBanner.MORE_APPS_AND_CONFIG && icJM != null && icSettings != null) {
				String text ,text2; Rect bounds = new Rect();
				text = context.getString(R.string.more_apps);
				paint2.getTextBounds(text, 0, text.length(), bounds);
				int ww = bounds.width();
				text2 = context.getString(R.string.settings);
				paint2.getTextBounds(text2, 0, text2.length(), bounds);
				// Uses the wider of the two labels, and the height is doubled for the two stacked
				// rows.
				if(ww < bounds.width()) ww = bounds.width();
				setLayoutParams(new LinearLayout.LayoutParams(ww + icJM.getWidth()*2,  height*2));
			}else if(typeBanner == TypeBanner.SEE_NEW_APP) {
				setLayoutParams(new LinearLayout.LayoutParams(WIDTH,  height));
				postInvalidate();
			}else {
				// BTN_TO_OPEN falls here and fills the parent's width.
				setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  height));
				postInvalidate();
			}
		}
		
		/**
		 * Smaller of the screen's width and height in pixels, so the button width is the same in
		 * either orientation.
		 */
		private int getMenorSize() {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			int wi = (displayMetrics.widthPixels < displayMetrics.heightPixels) ?
					displayMetrics.widthPixels : displayMetrics.heightPixels;
			return wi;
		}
	// =========================== draw text align methods =============================
	    
	    // ================ define Align Propiertes Text ======================
	    void drawHvAlignedText(Canvas canvasImage, float px, float py, String text, boolean upperCase, Align alignX, TextVertAlign alignY, Paint paint) {
			if (upperCase) text = text.toUpperCase();
			paint.setTextAlign(alignX);
			Rect bounds = new Rect();
			paint.getTextBounds(text, 0, text.length(), bounds);
			// bounds.top is negative above the baseline. For Middle with top -40 and bottom 10,
			// offsetY = 25 - 40 = -15, so the baseline goes to py + 15 and the text box spans py-25
			// to py+25.
			float offsetY; //vertical offset subtracted from py
			switch (alignY) {
			case Baseline:offsetY = 0;break;
			// Bottom puts the text bottom on py; Top moves the baseline down by -bounds.top so the
			// text top sits on py.
			case Bottom: offsetY = bounds.height() + bounds.top;break;
			case Middle: offsetY = bounds.height() / 2 ;offsetY+= bounds.top; break; 
			case Top: offsetY = bounds.top; break;
			default: offsetY = 0;break;
			}
			canvasImage.drawText(text, px, py - offsetY, paint);
		}

	    
	    public int getTypeBanner(){return typeBanner;}
		public void open_moreAppMarket() {
			UtilsMarcket.open_moreAppMarket(context);
		}
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		public void app_open_market() {
			if (app == null) return;
			Log.v("#JM# ", "app_open_market app.id_app " + app.id_app);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.id_app));
			context.startActivity(intent);
			app.clicked = true;
			final DbManager bd = new DbManager(context);
			bd.updateApp(app);
			bd.resetStory();
			// From here on, app refers to the newly chosen app, which the download callback and
			// the URL use.
			app = bd.getApp(bd.getAppRandom(context.getPackageName()));
			ImageDownload download = new ImageDownload(new OnImageDownloadComplete() {
				@Override
				public void onTaskDone(Bitmap bitmap) {
					if (app != null)
					if(bitmap != null) {
						setImage(bitmap);
						BitmapUtils.saveToInternalStorage(context, bitmap, BitmapUtils.ImgDirs.PRIVATE_APP, "", "icon-ad.png");
						bd.updateStory(app);
					}
				}

				@Override
				public void onError() {

				}
			});
			// The URL is filled from the new app's img_link and its id_app with dots replaced by
			// underscores.
			download.execute("https://image.ibb.co/{0}/{1}.png".replace("{0}", app.img_link).replace("{1}", app.id_app.replace(".", "_")));
		}
}
