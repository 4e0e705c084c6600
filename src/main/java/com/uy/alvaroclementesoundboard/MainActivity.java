/*
 * Turns a grid of key and button layouts into a soundboard, with a full-screen ad shown after
 * every tenth tap. onCreate first computes screen scale ratios and calls init, which fills the
 * sound pools and id arrays that the loops then consume in order. Each tap goes through playSound,
 * which counts it via doClick and then replaces the single current MediaPlayer. The interstitial
 * is requested once creation finishes and is requested again each time one is closed.
 */
package com.uy.alvaroclementesoundboard;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity {

	/**
	 * Scale factors relative to a 1920x1080 design; on a 1280x720 screen both are 0.6667.
	 */
	private static float ratioX;
	private static float ratioY;

	private static int[] buttonsIds;
	private static int[] blancasIds;
	private static int[] negrasIds;
	private static int[] resizeIds;

	/**
	 * Each pool is consumed from the front by onCreate, so its length must be at least the
	 * matching id array's length or remove(0) throws IndexOutOfBoundsException.
	 */
	private static ArrayList<Integer> blancasSoundsPool;
	private static ArrayList<Integer> negrasSoundsPool;
	private static ArrayList<Integer> botonesSoundsPool;
	
	/**
	 * Only one sound plays at a time; starting another releases this one first.
	 */
	private MediaPlayer currentSound;
	
	private InterstitialAd interstitial;
	private static final String INTERSITIAL_MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; 
	/**
	 * Taps since the activity was created, reset in init.
	 */
	private int clicksCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// calculo del factor de resize de las imagenes respecto al tamaño del
		// dispositivo
		ratioX = getResources().getDisplayMetrics().widthPixels / 1920f;
		ratioY = getResources().getDisplayMetrics().heightPixels / 1080f;

		// Must run before the loops below, which drain the pools it fills.
		init();

		// me paseo por las teclas blancas y las vinculo con su sonido
		for (int id : blancasIds) {
			// obtengo el layout del id y el sonido
			final LinearLayout layout = findViewById(id);
			// Pairs keys and sounds by position: tecla_1 gets me1, tecla_11 gets me11.
			final int soundId = blancasSoundsPool.remove(0);
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					playSound(soundId);
				}
			});

			resize(layout);
		}

		// hago exactamente lo mismo que antes para cada tecla negra con su
		// layout y sonido
		for (int id : negrasIds) {
			final LinearLayout layout = findViewById(id);
			final int soundId = negrasSoundsPool.remove(0);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playSound(soundId);
				}
			});

			resize(layout);
		}

		for (int id : buttonsIds) {
			// obtengo el layout del id y el sonido
			final LinearLayout layout = findViewById(id);
			final int soundId = botonesSoundsPool.remove(0);
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					playSound(soundId);
				}
			});

			resize(layout);
		}

		// These layouts are only scaled and get no click handler.
		for (int id : resizeIds) {
			LinearLayout layout = findViewById(id);
			resize(layout);
		}
	}

	private void playSound(int soundId) {
		doClick();
		if(this.currentSound != null){
			try{
				this.currentSound.release();
			}catch(Exception x){
				x.printStackTrace();
			}
		}
		// A fresh player is built per tap from the raw resource id captured by the listener.
		this.currentSound = MediaPlayer.create(getApplicationContext(), soundId);
		this.currentSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Frees the player once playback ends; currentSound may still point at it until
				// the next tap.
				mp.release();
			}
		});
		this.currentSound.start();
	}

	@Override
	protected void onDestroy() {
		// The sound must not play on after the activity is gone.
		if(this.currentSound != null){
			this.currentSound.release();
		}
		super.onDestroy();
	}

	/**
	 * Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are negative
	 * constants, stay untouched. The compound assignment truncates to int: a 300-pixel width with
	 * ratioX 0.6667 becomes 200.
	 */
	private void resize(LinearLayout layout) {
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		if (params.width > 0) {
			params.width *= ratioX;
		}
		if (params.height > 0) {
			params.height *= ratioY;
		}
		layout.setLayoutParams(params);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Requested here, after the layout and listeners from onCreate are set up.
		loadIntersitial();
	}
	
	private void loadIntersitial(){
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(INTERSITIAL_MY_AD_UNIT_ID);

	    // Reload a new interstitial once the current one is closed.
	    interstitial.setAdListener(new AdListener(){
	    	@Override
	    	public void onAdClosed() {
	    		loadIntersitial();
	    	}
	    });
	    
		// Requests made from an emulator are flagged as test requests.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	}
	
	private void displayInterstitial() {
	  // If Ads are loaded, show Interstitial else show nothing.
	  if (interstitial.isLoaded()) {
	    interstitial.show();
	  }
	}
	
	private void doClick(){
		clicksCount++;
		// Fires on taps 10, 20, 30 and so on.
		if(clicksCount % 10 == 0){
			displayInterstitial();
		}
	}
	private void init() {
		clicksCount = 0;		
		blancasSoundsPool = new ArrayList<Integer>();
		negrasSoundsPool = new ArrayList<Integer>();
		botonesSoundsPool = new ArrayList<Integer>();
		
		
		blancasSoundsPool.add(R.raw.me1);
		blancasSoundsPool.add(R.raw.me2);
		blancasSoundsPool.add(R.raw.me3);
		blancasSoundsPool.add(R.raw.me4);
		blancasSoundsPool.add(R.raw.me5);
		blancasSoundsPool.add(R.raw.me6);
		blancasSoundsPool.add(R.raw.me7);
		blancasSoundsPool.add(R.raw.me8);
		blancasSoundsPool.add(R.raw.me9);
		blancasSoundsPool.add(R.raw.me10);
		blancasSoundsPool.add(R.raw.me11);

		negrasSoundsPool.add(R.raw.icamein);
		negrasSoundsPool.add(R.raw.mama);
		negrasSoundsPool.add(R.raw.myway);
		negrasSoundsPool.add(R.raw.rolinindidi);
		negrasSoundsPool.add(R.raw.wee);
		negrasSoundsPool.add(R.raw.yuavine);
		negrasSoundsPool.add(R.raw.fader);
		negrasSoundsPool.add(R.raw.meee);
		
		botonesSoundsPool.add(R.raw.saludos);
		botonesSoundsPool.add(R.raw.gansgsnan);
		botonesSoundsPool.add(R.raw.arre);
		botonesSoundsPool.add(R.raw.yeyeye);
		botonesSoundsPool.add(R.raw.senkiu);
		
		// The lengths here match the pools above: 11 white keys, 8 black keys and 5 buttons.
		blancasIds = new int[] { R.id.tecla_1, R.id.tecla_2, R.id.tecla_3,
				R.id.tecla_4, R.id.tecla_5, R.id.tecla_6, R.id.tecla_7,
				R.id.tecla_8, R.id.tecla_9, R.id.tecla_10, R.id.tecla_11 };

		negrasIds = new int[] { R.id.tecla_1_N, R.id.tecla_2_N, R.id.tecla_3_N,
				R.id.tecla_4_N, R.id.tecla_5_N, R.id.tecla_6_N,
				R.id.tecla_7_N, R.id.tecla_8_N };

		resizeIds = new int[] { R.id.res_1, R.id.res_2, R.id.res_3, R.id.res_4,
				R.id.res_5, R.id.res_6, R.id.res_7, R.id.res_8, R.id.res_9,
				R.id.res_10, R.id.res_11, R.id.res_12, R.id.res_13, R.id.res_14,
				R.id.res_15, R.id.res_16, R.id.res_17 };
		
		buttonsIds = new int[]{
				R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5
		};
	}
}
