/*
 * Runs a point-and-click room-escape game on a SurfaceView: a 640×480 design space is scaled to
 * the screen, and tapping hotspots moves between scenes, picks items up into an eight-slot bar and
 * applies a selected item to locks. A game thread started by surfaceCreated loops in run(), which
 * about every 50 ms first draws the scene numbered by curSID in loopAnimation and then lets
 * logic() act on the single pending code in itemClick. onTouchEvent, on the UI thread, only
 * records what was tapped: on each release it turns the point into an itemClick code, a line in
 * curDes or an item selection, and it opens an item's enlarged view when the gesture detector
 * reports the event handled. onTouchEvent and logic() are both synchronized on the view, and
 * logic() hands dialogs to the UI thread through handler, whose listeners then change the same
 * lock flags. Twenty progress booleans go to the "SP" preferences on a double press of Back and
 * are read back when Continue is chosen from the menu.
 */
package com.renretix.mitaoplan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private final static String TAG = "MTPLAN";
	/**
	 * These codes are what onTouchEvent stores in itemClick for logic() to act on; 0 means nothing
	 * is pending.
	 */
	private final static int PRESENCE = 1;
	/**
	 * PRESENCE and NEXTSENCE step backward and forward through the loop of scenes 0 to 3; no code
	 * has the value 3, so the values run 1, 2, then 4 to 27.
	 */
	private final static int NEXTSENCE = 2;
	private final static int PURSE = 4;
	private final static int TOLITE = 5;
	private final static int BACK = 6;
	private final static int KEY = 7;
	private final static int COMPUTER = 8;
	private final static int COMPUTERBACK = 9;
	private final static int GAMESTART = 10;
	private final static int DESGAME = 11;
	private final static int NOTE = 12;
	private final static int COMPUTERDETAIL = 13;
	private final static int CALENDAR = 14;
	private final static int BOOK = 15;
	private final static int DISK = 16;
	private final static int DRAWER = 17;
	private final static int COIN = 18;
	private final static int NARROW = 19;
	private final static int LOTTERY = 20;
	private final static int BOX = 21;
	private final static int BOXDETAIL = 22;
	private final static int GAMECONTINUE = 23;
	private final static int EXIT = 24;
	private final static int COMPUTERSCREEN = 25;
	private final static int GAMEHELP = 26;
	private final static int GAMEBACKMAIN = 27;
	
	/**
	 * Compared with SelectDialog.getPass() when the first button of the computer dialog is
	 * pressed; a match clears bComputer_lock and swaps in the unlocked images for scenes 2, 5 and
	 * 6.
	 */
	private final static String COMPUTER_PASS = "19890127";
	
	//测试UI
	private int tX=10;
	/**
	 * tX and tY hold the point of the latest ACTION_UP; the gesture branch of onTouchEvent reads
	 * them too, so it tests the position of the most recent release rather than its own event's
	 * position.
	 */
	private int tY=10;
	/**
	 * Holder whose canvas loopAnimation locks, draws on and posts once per frame.
	 */
	private SurfaceHolder sfh;
	/**
	 * Reused for every frame; it is assigned and released only inside loopAnimation on the game
	 * thread.
	 */
	private Canvas canvas;
	/**
	 * Created and started in surfaceCreated and joined in surfaceDestroyed; a new thread is made
	 * each time the surface is created.
	 */
	private Thread th;
	/**
	 * Loop condition of run(): set true before the thread starts and set false by surfaceDestroyed
	 * to end the loop after its current pass.
	 */
	private boolean flag;
	
	//平面偏移（百分比）
	private Matrix mCor = new Matrix();
	//菜单点击
	private int itemClick = 0;
	//当前场景ID
	private int curSID=-1;
	//时光机
	private long temptime;
	
	//基本描述
	//-1主菜单 -2游戏描述 -3状态 >0各场景
	private String curDes = "";
		
	//一、游戏说明
	private String[] story = {"这里是哪儿？","头好痛。","走人先～"};
	private int iStory = 0;
	//二、结局
	private String[] endStory = {"终于走出来了。","总感觉好像有点失落。","...","....",".....","......","是要告诉我什么事吗？","或许吧。","有兴趣可以到市场评论里面看看噢。","END"};
	/**
	 * Advanced by DESGAME taps in scene 11; once it reaches endStory.length (10) further taps
	 * leave curDes unchanged.
	 */
	private int iEndStory = 0;
	
	//场景相关
	private BasicView [] bvScene = new BasicView [12];
	/**
	 * Background images: indices 0 to 7 back bvScene[0] to [7], while 8, 9 and 10 are the unlocked
	 * versions swapped into scenes 2, 5 and 6, and 13 is the lit version used for scene 9.
	 */
	private Bitmap [] bScene = new Bitmap[16];
	/**
	 * Scene ids in the order the arrows cycle through them; nextSence and preSence index it with
	 * loopSID.
	 */
	private int [] loopScene = new int [] {0,1,2,3};
	/**
	 * Position in loopScene, not a scene id; it only matches curSID because loopScene holds 0 to 3
	 * in order.
	 */
	private int loopSID=0;//场景条
	
	//--道具相关--//
		//道具条位置，0-7
		private BasicView [] bvItem = new BasicView [8];
		/**
		 * Slot 0 to 7 of the highlighted inventory item; 99 means none and falls to the default
		 * branch of the highlight switch in loopAnimation. Locks test it: 1 opens the drawer, 5
		 * lights scene 9, 0 takes the tickets and 7 opens the door.
		 */
		private Integer itemSelect=99;
		/**
		 * Tap and draw areas of the inventory bar: slots 0 to 3 lie along the left edge, 4 to 7
		 * along the right edge.
		 */
		private Rect [] rItem = new Rect[8];
		
		//展示道具
		private Boolean showItem=false;
		/**
		 * Bitmap drawn into rShowItem while showItem is true; onTouchEvent replaces it with the
		 * next detail page on each tap inside the overlay.
		 */
		private Bitmap itemDetail;
		/**
		 * Index of the next page in bvShowItem.bDetail; onTouchEvent wraps it back to 0 when it
		 * meets a null entry.
		 */
		private int detailCur = 0; 
	
	//场景变化相关
		private Boolean drawerLocked=true;
		private Boolean showAlert=false;
		/**
		 * Cleared only by the correct computer password; while false, scene 5's screen gives a
		 * different line and GAMECONTINUE restores the unlocked images. Saved in slot 6.
		 */
		private boolean bComputer_lock=true;
			/**
			 * Turned true when the disc (slot 5) is used in scene 9; taking the tickets with slot
			 * 0 needs it to be true. Saved in slot 1.
			 */
			private boolean bvSceneLight=false;//用eLight远灯替换背景
			/**
			 * Each of the three flags latches true once any box field holds its value and is not
			 * cleared by later wrong entries; all three together open the box.
			 */
			private boolean bBoxPass1=false;
			private boolean bBoxPass2=false;
			private boolean bBoxPass3=false;
			/**
			 * Set true when the box opens and stored in save slot 5.
			 */
			private boolean bBoxLock=false;
				
	/**
	 * Four frames shared by mcRocket and mcDes.
	 */
	private Bitmap [] bRocket = new Bitmap [4];
	
	//描述语
	private Bitmap [] bDes = new Bitmap[1];
	
	
	/**
	 * Pixel size of bScene[0], the background the existing comment names as the reference.
	 */
	private int widOrg,heightOrg;
	/**
	 * Factors from the 640×480 design space to pixels; every hotspot below is written in design
	 * units and multiplied by these.
	 */
	private float scaleWid,scaleHeight;
	/**
	 * Display density, the factor dip2px and px2dip use.
	 */
	private final float scale;
	/**
	 * Default paint for bitmaps and the blue text of the item label.
	 */
	private Paint paint;
	/**
	 * Red with alpha 0, so hotspot rectangles drawn with it leave no visible mark while still
	 * marking, in the code, where the touch areas are.
	 */
	private Paint aPaint;
	/**
	 * Translucent red (alpha 80 of 255) drawn over the selected inventory slot.
	 */
	private Paint iPaint;
	/**
	 * dPaint is the white text and dsPaint the black copy drawn first, offset by 3 design units,
	 * as its shadow.
	 */
	private Paint dPaint;
	private Paint dsPaint;
	
	/**
	 * Taken from the display metrics at construction; the rest of the class uses screenHeight as
	 * the horizontal extent and screenWidth as the vertical one.
	 */
	private int screenWidth;
	private int screenHeight;
	
	//主菜单
	private Bitmap bMenu,bHelp;
	/**
	 * rNew, rContinue and rHelp are the menu buttons, rDes is a full-width strip from y 400 to 450
	 * tapped to advance story text, and rBackMain covers the whole 640×480 screen to leave help.
	 */
	private Rect rNew,rContinue,rHelp,rDes,rBackMain;
	
	//alpha背景
	private Bitmap bAlpha;
	
	//基础控件
	private BasicView bvMenu,bvStart,bvContinue;
	//g1
	private Bitmap bKey,bKey2;
	/**
	 * Hidden at start; it appears in scene 1 only when a page of the book is turned in the item
	 * overlay.
	 */
	private BasicView bvKey;
	//g2	
	private Bitmap bBookOpen,bBook;
	/**
	 * Book and disc shelf hotspots in scene 1; each hides once taken, and GAMECONTINUE rebuilds
	 * their visibility from slots 4 and 5.
	 */
	private BasicView bvBook;
	private Bitmap bDisk,bDisk1;
	private BasicView bvDisk;
	/**
	 * Toilet hotspot, the only one placed with dip2px instead of the design-unit scale.
	 */
	private BasicView bvTolite;
	//func
	private Rect rDoor;
	private Bitmap bBush;
	/**
	 * Plunger in scene 4; picking it up hides it and shows slot 0.
	 */
	private BasicView bvBush;
	
	/**
	 * Computer password dialog; its listener, set in the constructor, handles both buttons.
	 */
	SelectDialog selectDialog,selectDialogF;
	private Resources r;
	private AlertDialog.Builder alertDialog;
	private Button butCan,butCon;
	private EditText etPass1,etPass2,etPass3;
	/**
	 * Box combination dialog, built in the constructor from the bdialog layout whose fields the
	 * button listeners read.
	 */
	private AlertDialog alert;
	private Bitmap bNote;
	private BasicView bvNote;
	private Bitmap bCoinDetail,bCoin;
	private BasicView bvCoin;
	private Bitmap bLottery;
	private BasicView bvLottery;
	
	/**
	 * Created while the view is constructed, so posted runnables run on that thread; logic() uses
	 * it to show dialogs from the game thread.
	 */
	private Handler handler=new Handler();
	/**
	 * Square overlay area for enlarged items, 150 design units either side of the screen center on
	 * both axes, both scaled by scaleWid.
	 */
	private Rect rShowItem;
	/**
	 * View whose bDetail pages the overlay steps through; logic() also points it at the last
	 * picked-up item.
	 */
	private BasicView bvShowItem;
	private Bitmap bBushDetail,bNoteDetail;
	//道具识别
	private Bitmap bLottaryAll,bLottary1,bLottary2,bLottary3;
	
	//参考
	private Bitmap bBanner;
	
	//箭头转向uibitmap转换
	private Bitmap bDirL,bDirR,bDirD;
	/**
	 * dirL and dirR are the left and right screen edges used to place the arrows; dirC is the
	 * vertical center.
	 */
	private int dirL,dirR,dirC;
	/**
	 * Arrow hotspots: left and right arrows sit in the bottom corners of the loop scenes, and the
	 * down arrow sits bottom center in close-up scenes to go back.
	 */
	private BasicView bvDirR,bvDirL,bvDirD;
	
	//游戏进度保存
	private boolean [] saveStates = new boolean [20];
	
	//动画@对话
	private MovieClip mcRocket,mcDes;

	/**
	 * Loads every bitmap and builds every hotspot once; the scale factors must be computed before
	 * any rectangle that uses them, and the dialogs must exist before logic() can show them.
	 */
	public MySurfaceView(Context context,AttributeSet  attrs) {
		super(context);
		sfh = this.getHolder();
		sfh.addCallback(this);		
		gestureDetector = new GestureDetector(context, new GestureListener());
		setFocusable(true);
		final BitmapFactory.Options myOptions = new BitmapFactory.Options();
        // With inScaled off, bitmaps decoded with myOptions keep the resource's pixel size;
        // decodes made without myOptions get the default density scaling.
        myOptions.inScaled = false;
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
		myOptions.inDensity = dm2.densityDpi;
        myOptions.inScreenDensity = dm2.densityDpi;
		// Read once here, so a later rotation does not change any hotspot position.
		screenWidth = dm2.widthPixels;
		screenHeight = dm2.heightPixels;
		r = this.getResources();
		scale = context.getResources().getDisplayMetrics().density;
		aPaint = new Paint();
		aPaint.setColor(Color.RED);
		aPaint.setAlpha(0);
			
		paint = new Paint();
		paint.setColor(Color.BLUE); 
		iPaint = new Paint();
		iPaint.setColor(Color.RED);
		iPaint.setAlpha(80);
		
		this.setFocusableInTouchMode(true);
		this.setLongClickable(true);
		//视图类
			//场景
			bScene[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.s003,myOptions);
			bScene[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.s002,myOptions);
			bScene[2] = BitmapFactory.decodeResource(this.getResources(), R.drawable.s001,myOptions);
			bScene[3] = BitmapFactory.decodeResource(this.getResources(), R.drawable.box,myOptions);
			bScene[4] = BitmapFactory.decodeResource(this.getResources(), R.drawable.t1,myOptions);
			bScene[5] = BitmapFactory.decodeResource(this.getResources(), R.drawable.a,myOptions);
			bScene[6] = BitmapFactory.decodeResource(this.getResources(), R.drawable.b,myOptions);
			bScene[7] = BitmapFactory.decodeResource(this.getResources(), R.drawable.f,myOptions);
			bScene[8] = BitmapFactory.decodeResource(this.getResources(), R.drawable.s001l,myOptions);
			bScene[9] = BitmapFactory.decodeResource(this.getResources(), R.drawable.al,myOptions);
			bScene[10] = BitmapFactory.decodeResource(this.getResources(), R.drawable.bl,myOptions);
			bScene[11] = BitmapFactory.decodeResource(this.getResources(), R.drawable.d1,myOptions);
			bScene[12] = BitmapFactory.decodeResource(this.getResources(), R.drawable.e1,myOptions);
			bScene[13] = BitmapFactory.decodeResource(this.getResources(), R.drawable.e2,myOptions);
			bScene[14] = BitmapFactory.decodeResource(this.getResources(), R.drawable.box1,myOptions);
			bScene[15] = BitmapFactory.decodeResource(this.getResources(), R.drawable.t2,myOptions);
			
			
			//始终以同一个场景为依据（0）进行换算
			widOrg = bScene[0].getWidth();
			heightOrg = bScene[0].getHeight();
			
			//横屏
			scaleWid = screenHeight/((float)640);
			scaleHeight = screenWidth/((float)480);			
			// Maps a design-space bitmap onto the screen; every full-screen draw in loopAnimation
			// passes this matrix.
			mCor.postScale(scaleWid, scaleHeight);
			
			// Text is 30 px while the horizontal extent is at most 640 px (scaleWid ≤ 1), else 60
			// px.
			if (scaleWid <= 1) {
				dPaint = new Paint();
				dPaint.setTextSize(30);
				dPaint.setColor(Color.WHITE);
				
				dsPaint = new Paint();
				dsPaint.setTextSize(30);
				dsPaint.setColor(Color.BLACK);
			}else {
				dPaint = new Paint();
				dPaint.setTextSize(60);
				dPaint.setColor(Color.WHITE);
				
				dsPaint = new Paint();
				dsPaint.setTextSize(60);
				dsPaint.setColor(Color.BLACK);
			}
			
			//主菜单
			bMenu = BitmapFactory.decodeResource(this.getResources(), R.drawable.menu,myOptions);
			bHelp = BitmapFactory.decodeResource(this.getResources(), R.drawable.help,myOptions);
			// With scaleWid 3.0 and scaleHeight 2.25, the New button spans (1140, 472) to (1590,
			// 562); the casts truncate 472.5 and 562.5.
			rNew =new Rect((int)(380*scaleWid),(int)(210*scaleHeight),(int)(530*scaleWid),(int)(250*scaleHeight));
			rContinue = new Rect((int)(380*scaleWid),(int)(300*scaleHeight),(int)(530*scaleWid),(int)(340*scaleHeight));
			rHelp =new Rect((int)(380*scaleWid),(int)(368*scaleHeight),(int)(530*scaleWid),(int)(404*scaleHeight));
			rDes = new Rect((int)(0*scaleWid),(int)(400*scaleHeight),(int)(640*scaleWid),(int)(450*scaleHeight));
			rBackMain = new Rect((int)(0*scaleWid),(int)(0*scaleHeight),(int)(640*scaleWid),(int)(480*scaleHeight));
		
			
			//初始化场景（装载场景节点BasicView）
			bvScene[0] = new BasicView(bScene[0],"卫生间的灯是亮着的。",new Rect(0,0,screenHeight,screenWidth));
			bvScene[1] = new BasicView(bScene[1],"好多书啊。",new Rect(0,0,screenHeight,screenWidth));
			bvScene[2] = new BasicView(bScene[2],"电脑里面有DOTA么？呵呵。",new Rect(0,0,screenHeight,screenWidth));
			bvScene[3] = new BasicView(bScene[3],"",new Rect(0,0,screenHeight,screenWidth));
			// For scenes 4 to 10 the trailing number equals the scene logic() enters each from,
			// and BACK reads fatherNode to return.
			bvScene[4] = new BasicView(bScene[4],"",new Rect(0,0,screenHeight,screenWidth),0);
			bvScene[5] = new BasicView(bScene[5],"",new Rect(0,0,screenHeight,screenWidth),2);
			bvScene[6] = new BasicView(bScene[6],"",new Rect(0,0,screenHeight,screenWidth),5);
			bvScene[7] = new BasicView(bScene[7],"",new Rect(0,0,screenHeight,screenWidth),5);
			// Scenes 8 to 11 take bScene 11, 12, 14 and 15 because indices 8, 9, 10 and 13 hold
			// the alternates swapped in later.
			bvScene[8] = new BasicView(bScene[11],"",new Rect(0,0,screenHeight,screenWidth),2);
			bvScene[9] = new BasicView(bScene[12],"",new Rect(0,0,screenHeight,screenWidth),3);
			bvScene[10] = new BasicView(bScene[14],"",new Rect(0,0,screenHeight,screenWidth),3);
			bvScene[11] = new BasicView(bScene[15],"",new Rect(0,0,screenHeight,screenWidth),4);
			
			//透明文字面板
			bAlpha = BitmapFactory.decodeResource(this.getResources(), R.drawable.trans);
			bvMenu = new BasicView(bAlpha,"",new Rect(0,0,screenWidth,screenWidth));
			bvStart = new BasicView(bAlpha,"",new Rect(0,0,screenWidth,screenWidth));
			bvContinue  = new BasicView(bAlpha,"",new Rect(0,0,screenWidth,screenWidth));
				
			//道具图片（需涉及多图显示）
			bKey =  BitmapFactory.decodeResource(this.getResources(), R.drawable.key1,myOptions);
			bKey2 =  BitmapFactory.decodeResource(this.getResources(), R.drawable.key2,myOptions);
				// A 20 by 10 design-unit spot near the bottom of scene 1, hidden until the book is
				// read.
				bvKey = new BasicView(bKey,"发现了一把钥匙。",new Rect((int)(420*scaleWid),(int)(440*scaleHeight),(int)(440*scaleWid),(int)(450*scaleHeight)));								
				bvKey.visible = false;
			bBookOpen = BitmapFactory.decodeResource(this.getResources(), R.drawable.bookopen,myOptions);
			bBook = BitmapFactory.decodeResource(this.getResources(), R.drawable.book,myOptions);
				bvBook = new BasicView(bBook,"发现了一本书。",new Rect((int)(427*scaleWid),(int)(116*scaleHeight),(int)(437*scaleWid),(int)(150*scaleHeight)));
				// The overlay pages through bDetail until it meets null: for the book, open then
				// closed, then back to open.
				bvBook.bDetail[0] = bBookOpen;
				bvBook.bDetail[1] = bBook;
			bDisk = BitmapFactory.decodeResource(this.getResources(), R.drawable.diska);
			bDisk1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.diskb);
				bvDisk = new BasicView(bDisk,"发现了一个光碟。",new Rect((int)(507*scaleWid),(int)(391*scaleHeight),(int)(517*scaleWid),(int)(402*scaleHeight)));
			
			// Example: with density 2.0 the left edge is dip2px(290) = 580.
			bvTolite = new BasicView(bAlpha,"",new Rect(dip2px(290),dip2px(73),dip2px(385),dip2px(325)));
			
			// Door area in scene 0; tapping it queues EXIT, which needs slot 7 selected.
			rDoor = new Rect((int)(320*scaleWid),(int)(120*scaleHeight),(int)(470*scaleWid),(int)(400*scaleHeight));
		
			//普通的功能图示
			bBush = BitmapFactory.decodeResource(this.getResources(), R.drawable.bush);
				bvBush= new BasicView(bBush,"一个马桶塞。",new Rect((int)(303*scaleWid),(int)(250*scaleHeight),(int)(336*scaleWid),(int)(342*scaleHeight)));
						
			//1、对话框
			alertDialog = new AlertDialog.Builder(getContext());
	    	alertDialog.setTitle("Alert 1");
	    	alertDialog.setMessage("This is an alert");
	    	alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {		    		
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			//2、电脑密码输入
        	selectDialog = new SelectDialog(getContext(),new SelectDialog.SelectDialogListener() {		        		
				@Override
				public void onClick(View v) {
					Log.d(TAG, "BUTTON ");
					switch (v.getId()) {
		            case R.id.button1:
		            	Log.d(TAG, "BUTTON 1");
		                // The constant is the receiver, so a null from getPass() compares false
		                // instead of throwing.
		                if (COMPUTER_PASS.equals(selectDialog.getPass())) {
		                    curDes = "密码正确！电脑被解锁。";
		                    bComputer_lock=false;
		                    // Scenes 2, 5 and 6 get the unlocked images; GAMECONTINUE repeats this
		                    // swap when a saved unlock is loaded.
		                    bvScene[2].myBitmap = bScene[8];
		                    bvScene[5].myBitmap = bScene[9];
		                    bvScene[6].myBitmap = bScene[10];
		                    selectDialog.dismiss();
		                } else{
		                    curDes = "密码错误！";
		                }
		                break;
		            case R.id.button2:
		            	Log.d(TAG, "BUTTON 2");
		            	selectDialog.dismiss();
		                 break;
		            default:
		                		break;
		            		}
				}
			});
        	
        	//==保险箱==//
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.bdialog,
                    null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            builder.setView(layout);
            
            butCan = (Button)layout.findViewById(R.id.bcan);
            butCon = (Button)layout.findViewById(R.id.bcon);
            etPass1 = (EditText)layout.findViewById(R.id.pass1);
            etPass2 = (EditText)layout.findViewById(R.id.pass2);
            etPass3 = (EditText)layout.findViewById(R.id.pass3);

            butCan.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // alert is assigned below before the dialog can be shown, so it is set by the
                    // time this runs.
                    alert.dismiss();
                }
            });

            butCon.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The three field values, in the order of the fields.
                    String [] pass = {etPass1.getText().toString(),
                    				etPass2.getText().toString(),
                    				etPass3.getText().toString()};
                    int i=0;
                    // Every field is checked against all three numbers, so the order does not
                    // matter: entries 16, 5 and 11 set all three flags.
                    for(i=0;i<=2;i++){
                        if(pass[i].equals("5")){
                        	bBoxPass1 = true;
                        }
                        if(pass[i].equals("11")){
                        	bBoxPass2 = true;
                        }
                        if(pass[i].equals("16")){
                        	bBoxPass3 = true;
                        }
                    }
                	// All three flags open the box, reveal slot 7 and set bBoxLock; some flags
                	// give a partial message; none leaves curDes as it was.
                	if(bBoxPass1 && bBoxPass2 && bBoxPass3){
                		curDes = "密码箱解锁！获得了一把钥匙！";
						bvItem[7].visible = true;
						bBoxLock = true;
                	}else if(bBoxPass1 || bBoxPass2 || bBoxPass3){
                		curDes = "密码部分正确，请输入完整密码。";
                	}
                	// A matched number is moved to its own field and that field stops taking
                	// focus; for entries "", "", "5", field 1 becomes "5" and locks while field 3
                	// still shows "5".
                	if(bBoxPass1){
                		etPass1.setText("5");
                		etPass1.setFocusableInTouchMode(false);
                	}
                	if(bBoxPass2){
                		etPass2.setText("11");
                		etPass2.setFocusableInTouchMode(false);
                	}
                	if(bBoxPass3){
                		etPass3.setText("16");
                		etPass3.setFocusableInTouchMode(false);
                	}                	
                }
            });

            alert = builder.create();

        	
        	//应用级基础控件初始化
        	bNote=BitmapFactory.decodeResource(this.getResources(), R.drawable.note);  
        		bvNote = new BasicView(bNote,"发现了了一个纸团。",new Rect((int)(382*scaleWid),(int)(305*scaleHeight),(int)(405*scaleWid),(int)(326*scaleHeight)));
        		
        	bCoinDetail = BitmapFactory.decodeResource(this.getResources(), R.drawable.jnz);	   
        	bCoin = BitmapFactory.decodeResource(this.getResources(), R.drawable.jnz1);	        		
	        	bvCoin = new BasicView(bCoin,"发现了一个纪念币。",new Rect((int)(397*scaleWid),(int)(374*scaleHeight),(int)(445*scaleWid),(int)(396*scaleHeight)));
	        	bvCoin.visible = true;
	        bLottery = BitmapFactory.decodeResource(this.getResources(), R.drawable.trans);	    
	        	// The lottery hotspot uses the transparent image and is drawn with aPaint, so it
	        	// is an invisible tap area over the gap in scene 9.
	        	bvLottery = new BasicView(bLottery,"原来是几张彩票。",new Rect((int)(160*scaleWid),(int)(140*scaleHeight),(int)(200*scaleWid),(int)(330*scaleHeight)));
		    	bvLottery.visible = true;
          	
	        //展示控件
	        rShowItem = new Rect((int)(screenHeight/2 - scaleWid*150),(int)(screenWidth/2 - scaleWid*150),(int)(screenHeight/2 + scaleWid*150),(int)(screenWidth/2 + scaleWid*150));
        	// Starts hidden with the transparent image; onTouchEvent or logic() replace it before
        	// the overlay opens.
        	bvShowItem = new BasicView(bAlpha,"...",rShowItem,0);
        		bvShowItem.visible = false;
        	
	        //道具管理(多重识别)
	        bBushDetail = BitmapFactory.decodeResource(this.getResources(), R.drawable.bushdetail);
	        	// Inventory views share rShowItem; slot i is drawn in rItem[i] while visible. The
	        	// order is plunger, key, note, coin, book, disc, tickets, box key.
	        	bvItem[0]= new BasicView(bBushDetail,"一个马桶塞，拿来防身吧。",rShowItem,0);
	        		bvItem[0].visible = false;
	        	bvItem[1]= new BasicView(bKey,"一把钥匙。",rShowItem,0);
	        		bvItem[1].visible = false;
        		bvItem[2]= new BasicView(bNote,"一个纸团。",rShowItem,0);
        			bvItem[2].visible = false;
        			bNoteDetail = BitmapFactory.decodeResource(this.getResources(), R.drawable.notedetail);
        				// The note pages between its detail and its plain image.
        				bvItem[2].bDetail[0] = bNoteDetail;
        				bvItem[2].bDetail[1] = bNote;
        		bvItem[3]= new BasicView(bCoinDetail,"是一个纪念币。",rShowItem,0);
        			bvItem[3].visible = false;
				bvItem[4]= new BasicView(bBook,"鲁迅...有深度。",rShowItem,0);
					bvItem[4].visible = false;
					bvItem[4].bDetail[0] = bBookOpen;
					bvItem[4].bDetail[1] = bBook;
				bvItem[5]= new BasicView(bDisk,"嗯，一个很有内涵的光碟。",rShowItem,0);
					bvItem[5].visible = false;
					bvItem[5].bDetail[0] = bDisk;
					bvItem[5].bDetail[1] = bDisk1;
				bLottaryAll = BitmapFactory.decodeResource(this.getResources(), R.drawable.loall);
				bLottary1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lo1);	
				bLottary2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lo2);
				bLottary3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lo3);
			bvItem[6]= new BasicView(bLottaryAll,"嗯？ 几张彩票。",rShowItem,0);
				bvItem[6].visible = false;
				// Four lottery pages: each ticket, then all of them, after which paging wraps to
				// the first.
				bvItem[6].bDetail[0] = bLottary1;
				bvItem[6].bDetail[1] = bLottary2;
				bvItem[6].bDetail[2] = bLottary3;
				bvItem[6].bDetail[3] = bLottaryAll;
			bvItem[7]=new BasicView(bKey2,"一把钥匙",rShowItem,0);
				bvItem[7].visible = false;
			// Left column, 75 design units wide; with scaleHeight 2.25 slot 0 spans y 168 to 337.
			// Slots 2 and 3 are 65 and 75 units tall.
			rItem[0] = new Rect(0,(int)(75*scaleHeight),(int)(75*scaleWid),(int)(150*scaleHeight));
			rItem[1] = new Rect(0,(int)(150*scaleHeight),(int)(75*scaleWid),(int)(225*scaleHeight));
			rItem[2] = new Rect(0,(int)(225*scaleHeight),(int)(75*scaleWid),(int)(290*scaleHeight));
			rItem[3] = new Rect(0,(int)(290*scaleHeight),(int)(75*scaleWid),(int)(365*scaleHeight));
			// Right column, flush against the right edge at screenHeight.
			rItem[4] = new Rect((int)(screenHeight - 75*scaleWid),(int)(75*scaleHeight),screenHeight,(int)(150*scaleHeight));
			rItem[5] = new Rect((int)(screenHeight - 75*scaleWid),(int)(150*scaleHeight),screenHeight,(int)(225*scaleHeight));
			rItem[6] = new Rect((int)(screenHeight - 75*scaleWid),(int)(225*scaleHeight),screenHeight,(int)(290*scaleHeight));
			rItem[7] = new Rect((int)(screenHeight - 75*scaleWid),(int)(290*scaleHeight),screenHeight,(int)(365*scaleHeight));    
			//参考点
			bBanner = BitmapFactory.decodeResource(this.getResources(), R.drawable.banner);
        	        	

        	//箭头片
        	bDirR = BitmapFactory.decodeResource(this.getResources(), R.drawable.dirr1);        	
        	// preScale(-1, 1) mirrors horizontally, and createBitmap moves the result back into
        	// positive coordinates, giving the left arrow.
        	Matrix mirrorMatrix = new Matrix();
        	mirrorMatrix.preScale(-1, 1);
        	bDirL = Bitmap.createBitmap(bDirR,0,0,bDirR.getWidth(),bDirR.getHeight(),mirrorMatrix,false);
        	
        	Matrix rotateMatrix = new Matrix();
        	// The right arrow turned 90 degrees clockwise, used as the back arrow in close-up
        	// scenes.
        	rotateMatrix.setRotate(90);
        	bDirD = Bitmap.createBitmap(bDirR,0,0,bDirR.getWidth(),bDirR.getHeight(),rotateMatrix,false);

		        	
        	
        	dirL = 0;
        	dirR = screenHeight;
        	dirC = screenWidth/2;
        	// Arrow rectangles take their size from the bitmaps in pixels, not design units; the
        	// down arrow uses bDirD's dimensions because rotation swaps width and height.
        	bvDirL = new BasicView(bDirL,"",new Rect(dirL,screenWidth - bDirR.getHeight(),bDirR.getWidth(),screenWidth));
        	bvDirR = new BasicView(bDirR,"",new Rect(dirR - bDirR.getWidth(),screenWidth - bDirR.getHeight(),screenHeight,screenWidth));
        	bvDirD = new BasicView(bDirD,"",new Rect(screenHeight/2 - bDirD.getWidth()/2,screenWidth - bDirD.getHeight(),screenHeight/2 + bDirD.getWidth()/2,screenWidth));        	


          //自定义MovieClip初始化
        	bRocket [0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.rocket1);
        	bRocket [1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.rocket2);
        	bRocket [2] = BitmapFactory.decodeResource(this.getResources(), R.drawable.rocket3);
        	bRocket [3] = BitmapFactory.decodeResource(this.getResources(), R.drawable.rocket4);

        	bDes[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.trans);
 
        	mcRocket = new MovieClip(bRocket,"我是火箭！！！别碰我！！！",
        			              new Rect(100,100,bRocket[0].getWidth()+100,bRocket[0].getHeight()+100));
        	mcDes = new MovieClip(bRocket,"... ...",
    	              new Rect(200,700,bDes[0].getWidth()+100,bDes[0].getHeight()+100));
	}

	//show custom dialog 
	public void showCustomDialog(){
		// Replaces alert with a dialog over a new inflation of the bdialog layout, separate from
		// the view tree whose buttons and fields the constructor wired up.
		Context mContext = this.getContext(); 
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bdialog,
                null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(layout);
        
        
        alert = builder.create();
	
	} 

	/**
	 * Converts value from dp to pixels with the metrics of r and returns the unrounded float.
	 */
	private float trans(int value,int scaleLimit) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, r.getDisplayMetrics());

	}
	
	//dip转px
	public int dip2px(float dipValue) { 
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: at density 1.5,
        // 73 dp gives 109.5 + 0.5 = 110.
        return (int) (dipValue * scale + 0.5f); 
	} 
	public int px2dip(float pxValue) { 
        // Inverse of dip2px with the same rounding: at density 2.0, 581 px gives 290.5 + 0.5 = 291
        // dp.
        return (int) (pxValue / scale + 0.5f); 
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// flag must be true before the thread starts or run() would exit at once.
		flag = true;
		th = new Thread(this);
		th.start();

	}
	//绘制画面
	public void loopAnimation() {
		// Draws one frame: the scene chosen by curSID, then the description text, the overlay, the
		// inventory bar and the selection, so later layers cover earlier ones.
		try {
			// lockCanvas can return null while the surface is not ready; the frame is then skipped
			// and finally does not unlock.
			canvas = sfh.lockCanvas();
			if (canvas != null) {				
				switch (curSID) {
					case -4:
						// Help and menu screens are single design-space bitmaps scaled by mCor.
						canvas.drawBitmap(bHelp, mCor, paint);
						break;
					case -3://描述刷新用ID
						canvas.drawColor(Color.BLACK);
						
						// These compare references; the literal strings in the class are the same
						// interned objects, so a match needs curDes to have been assigned from one
						// of them.
						if (curDes == "...") {
							canvas.drawBitmap(bvBook.bDetail[1], null, rShowItem, paint);
						}
						
						if (curDes == "....") {
							canvas.drawBitmap(bvNote.bDetail[1], null, rShowItem, paint);
						}						
						if (curDes == ".....") {
							canvas.drawBitmap(bvCoin.myBitmap, null, rShowItem, paint);
						}
						if (curDes == "......") {
							canvas.drawBitmap(bvCoin.myBitmap, null, rShowItem, paint);
						}
							
						break;
					case -2:
						canvas.drawColor(Color.BLACK);
						break;
					case -1:
						canvas.drawBitmap(bMenu, mCor, paint);
						break;
					case 0:
						// Loop scenes draw their background plus both side arrows; close-ups below
						// draw the down arrow instead.
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);				
						canvas.drawBitmap(bvDirL.myBitmap,null,bvDirL.myRect,paint);
						canvas.drawBitmap(bvDirR.myBitmap,null,bvDirR.myRect,paint);	
						break;
					case 1:
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);							
						canvas.drawBitmap(bvDirL.myBitmap,null,bvDirL.myRect,paint);
						canvas.drawBitmap(bvDirR.myBitmap,null,bvDirR.myRect,paint);
						
						if (bvBook.visible) {
							// Invisible rectangles over the tappable spots, mirroring the areas
							// onTouchEvent tests.
							canvas.drawRect(new Rect((int)(427*scaleWid),(int)(116*scaleHeight),(int)(437*scaleWid),(int)(150*scaleHeight)),aPaint);
						}
						
						if (bvDisk.visible) {
							canvas.drawRect(new Rect((int)(507*scaleWid),(int)(391*scaleHeight),(int)(510*scaleWid),(int)(402*scaleHeight)),aPaint);
						}

						// The key is drawn only after the book has dropped it and before it is
						// picked up.
						if (bvKey.visible) {
							canvas.drawBitmap(bvKey.myBitmap, null, bvKey.myRect, paint);
						}
						
						break;					
					case 2:
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);	
						canvas.drawRect(new Rect((int)(336*scaleWid),(int)(196*scaleHeight),(int)(426*scaleWid),(int)(266*scaleHeight)),aPaint);	
						canvas.drawRect(new Rect((int)(300*scaleWid),(int)(314*scaleHeight),(int)(390*scaleWid),(int)(338*scaleHeight)),aPaint);							
						canvas.drawBitmap(bvDirL.myBitmap,null,bvDirL.myRect,paint);
						canvas.drawBitmap(bvDirR.myBitmap,null,bvDirR.myRect,paint);						
						break;						
					case 3:						
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);	
						canvas.drawRect(new Rect((int)(138*scaleWid),(int)(388*scaleHeight),(int)(149*scaleWid),(int)(429*scaleHeight)),aPaint);
						canvas.drawRect(new Rect((int)(270*scaleWid),(int)(200*scaleHeight),(int)(320*scaleWid),(int)(240*scaleHeight)),aPaint);
						canvas.drawBitmap(bvDirL.myBitmap,null,bvDirL.myRect,paint);
						canvas.drawBitmap(bvDirR.myBitmap,null,bvDirR.myRect,paint);	
						break;						
					case 4:						
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);	
						
						if (bvBush.visible) {
						
						canvas.drawBitmap(bvBush.myBitmap, null, bvBush.myRect, paint);
						}
						canvas.drawBitmap(bvDirD.myBitmap,null,bvDirD.myRect,paint);		
						break;						
					case 5:
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);							
						canvas.drawBitmap(bvDirD.myBitmap,null,bvDirD.myRect,paint);
						canvas.drawRect(new Rect((int)(180*scaleWid),(int)(310*scaleHeight),(int)(370*scaleWid),(int)(365*scaleHeight)),aPaint);
						canvas.drawRect(new Rect((int)(460*scaleWid),(int)(85*scaleHeight),(int)(510*scaleWid),(int)(160*scaleHeight)),aPaint);
						canvas.drawRect(new Rect((int)(320*scaleWid),(int)(260*scaleHeight),(int)(345*scaleWid),(int)(282*scaleHeight)),aPaint);
						break;						
					case 6:
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);	
						if (bvNote.visible) {
							canvas.drawBitmap(bvNote.myBitmap, null, bvNote.myRect, paint);
						}							
						canvas.drawBitmap(bvDirD.myBitmap,null,bvDirD.myRect,paint);	
						break;							
					case 7:						
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);						
						canvas.drawBitmap(bvDirD.myBitmap,null,bvDirD.myRect,paint);	
						break;							
					case 8:						
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);
						canvas.drawBitmap(bvDirD.myBitmap,null,bvDirD.myRect,paint);	
						if (bvCoin.visible == true) {
							canvas.drawBitmap(bvCoin.myBitmap, null, bvCoin.myRect, paint);
						}
						break;							
					case 9:						
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);							
						if (bvLottery.visible) {
							// Drawn with aPaint, so the tickets show through the background image
							// rather than this bitmap.
							canvas.drawBitmap(bvLottery.myBitmap, null, bvLottery.myRect, aPaint);
						}
						canvas.drawBitmap(bvDirD.myBitmap,null,bvDirD.myRect,paint);	
						break;							
					case 10:						
						canvas.drawBitmap(bvScene[curSID].myBitmap, mCor, paint);			
						
						canvas.drawRect(new Rect((int)(200*scaleWid),(int)(220*scaleHeight),(int)(450*scaleWid),(int)(290*scaleHeight)),aPaint);
						
						canvas.drawBitmap(bvDirD.myBitmap,null,bvDirD.myRect,paint);	
						break;							
					case 11:						
						canvas.drawColor(Color.BLACK);	
						if (curDes == "...") {
							canvas.drawBitmap(bvBook.bDetail[0], null, rShowItem, paint);
						}						
						if (curDes == "....") {
							canvas.drawBitmap(bNoteDetail, null, rShowItem, paint);							
						}
						if (curDes == ".....") {
							canvas.drawBitmap(bCoinDetail, null, rShowItem, paint);
						}
						if (curDes == "......") {
							// Black copy first, then white 3 design units right and down on top.
							canvas.drawText("5,11,16", 230*scaleWid, 170*scaleHeight, dsPaint);
							canvas.drawText("5,11,16", 233*scaleWid, 173*scaleHeight, dPaint);
						}
						break;							
				}
				
				// Every screen shows curDes along the bottom with the same shadowed text.
				canvas.drawText(curDes, 70*scaleWid, 440*scaleHeight, dsPaint);
				canvas.drawText(curDes, 73*scaleWid, 443*scaleHeight, dPaint);
				
				// Invisible strips along both edges where the inventory columns sit.
				canvas.drawRect(0,0,60*scaleWid,screenWidth, aPaint);
				canvas.drawRect(screenHeight - 60*scaleWid,0,screenHeight + 12,screenWidth, aPaint);
				
				if (showItem) {
					// The enlarged item is drawn after the scene, so it covers the scene but not
					// the inventory bar.
					canvas.drawBitmap(itemDetail, null, rShowItem, paint);
					canvas.drawText("展示道具", 100*scaleWid, screenWidth*100, paint);
				}
				
				
			
				// Each slot appears only while its item is held; the bar is drawn on every screen,
				// menus included.
				if (bvItem[0].visible) {
				canvas.drawBitmap(bvItem[0].myBitmap, null, rItem[0], paint);
				}
				if (bvItem[1].visible) {
				canvas.drawBitmap(bvItem[1].myBitmap, null, rItem[1], paint);
				}
				if (bvItem[2].visible) {
				canvas.drawBitmap(bvItem[2].myBitmap, null, rItem[2], paint);
				}
				if (bvItem[3].visible) {
				canvas.drawBitmap(bvItem[3].myBitmap, null, rItem[3], paint);
				}
				if (bvItem[4].visible) {
				canvas.drawBitmap(bvItem[4].myBitmap, null, rItem[4], paint);
				}
				if (bvItem[5].visible) {
				canvas.drawBitmap(bvItem[5].myBitmap, null, rItem[5], paint);
				}
				if (bvItem[6].visible) {
				canvas.drawBitmap(bvItem[6].myBitmap, null, rItem[6], paint);
				}
				if (bvItem[7].visible) {
				canvas.drawBitmap(bvItem[7].myBitmap, null, rItem[7], paint);
				}
				
				// itemSelect is an Integer, so it is checked for null before the switch unboxes
				// it.
				if (itemSelect != null) {
					switch (itemSelect) {
						case 0: 
							canvas.drawRect(rItem[0], iPaint);
							break;
						case 1: 
							canvas.drawRect(rItem[1], iPaint);
							break;
						case 2: 
							canvas.drawRect(rItem[2], iPaint);
							break;
						case 3: 
							canvas.drawRect(rItem[3], iPaint);
							break;
						case 4: 
							canvas.drawRect(rItem[4], iPaint);
							break;
						case 5: 
							canvas.drawRect(rItem[5], iPaint);
							break;
						case 6: 
							canvas.drawRect(rItem[6], iPaint);
							break;
						case 7: 
							canvas.drawRect(rItem[7], iPaint);
							break;
						default:
							break;
					}	
				}
			}
			
		} catch (Exception err) {
			// Any exception in a frame is printed and the frame is still posted by the finally
			// block.
			err.printStackTrace();
		} finally {
			if (canvas != null) {
				// Each successful lock must be paired with this post, or the next lockCanvas
				// cannot succeed.
				sfh.unlockCanvasAndPost(canvas);
			}
				
		}

	}
	
	private GestureDetector gestureDetector; 
	@Override 
	public synchronized boolean onTouchEvent(MotionEvent event) {
		
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tX = (int) event.getX(); 
			tY = (int) event.getY(); 			
			
			//应用逻辑
			
			//显示道具优先级最高
			if (showItem && bvShowItem.myRect.contains(tX, tY)) {
				curDes = bvShowItem.myDes;
				
				// Shows bDetail[detailCur] and advances; on a null entry it restarts at page 0 and
				// sets detailCur to 1; an item without pages shows its base image. Book trace:
				// open (0→1), closed (1→2), null at 2 so open again (detailCur 1).
				if (bvShowItem.bDetail[detailCur] != null) {
					itemDetail = bvShowItem.bDetail[detailCur];
					
					detailCur++;
					
					// Turning a page of the book makes the key appear in scene 1 while it is neither
					// there nor in slot 1.
					if (bvShowItem.myDes == "鲁迅...有深度。" && !bvKey.visible && !bvItem[1].visible) {
						curDes = "啪！          好像有什么掉到地上了";
						bvKey.visible = true;
					}
				}else if (bvShowItem.bDetail[0] != null) {
					detailCur = 0;
					itemDetail = bvShowItem.bDetail[detailCur];
					
					detailCur++;
				}else {
					itemDetail = bvShowItem.myBitmap;
				}
				
				
			}else if (showItem && !bvShowItem.myRect.contains(tX, tY)) {
				// Closing also clears the description, and the tap is not passed on to the scene.
				showItem = false;
				curDes = "";
			}else if (!showItem){
				//描述语
				//-1 主菜单
				switch (curSID) {
					case -4:
						if (rBackMain.contains(tX, tY)) {
							itemClick = GAMEBACKMAIN;
							
							curDes = "";
						}
						break;
					case -3:
						break;
					case -2:
						if (rDes.contains(tX, tY)) {
							itemClick = DESGAME;

							curDes = "... ...";
						}
						break;
					case -1:
						// Three separate tests, but the buttons do not overlap (y 210–250,
						// 300–340, 368–404), so at most one sets itemClick.
						if (rNew.contains(tX, tY)) {
							itemClick = GAMESTART;
	
							curDes = "... ...";
						}
						if (rContinue.contains(tX, tY)) {
							itemClick = GAMECONTINUE;
	
							curDes = "... ...";
						}
						if (rHelp.contains(tX, tY)) {
							itemClick = GAMEHELP;
	
							curDes = "... ...";
						}
						break;
					case 0:				
						if (bvDirL.myRect.contains(tX, tY)) {
							itemClick = PRESENCE;
							
							curDes = "";	
						}else if (bvDirR.myRect.contains(tX, tY)) {
							itemClick = NEXTSENCE;
							
							curDes = "";
						}else if (new Rect((int)(176*scaleWid),(int)(128*scaleHeight),(int)(278*scaleWid),(int)(356*scaleHeight)).contains(tX, tY)) {
							// This area sets no description here; logic() sets curDes when it
							// enters scene 4.
							itemClick = TOLITE;
						}else if (rDoor.contains(tX, tY)) {
							itemClick = EXIT;
						
							curDes = "";
						}else if (new Rect((int)(470*scaleWid),(int)(20*scaleHeight),(int)(640*scaleWid),(int)(445*scaleHeight)).contains(tX, tY)) {
							curDes = "空空的 没什么特别的。";
						}else {
									curDes = "没有什么特别的。";
								}					
						break;
					case 1:
						if (bvDirL.myRect.contains(tX, tY)) {
							itemClick = PRESENCE;
							
							curDes = "";
						}else if (bvDirR.myRect.contains(tX, tY)) {
							itemClick = NEXTSENCE;
							
							curDes = "";
						}else if (bvBook.myRect.contains(tX, tY) && bvBook.visible) {
							curDes = "发现一本书。";
							itemClick = BOOK;
						}else if (bvDisk.myRect.contains(tX, tY) && bvDisk.visible) {
							curDes = "发现一个光碟。";
							itemClick = DISK;
						}else if (new Rect((int)(90*scaleWid),(int)(130*scaleHeight),(int)(530*scaleWid),(int)(420*scaleHeight)).contains(tX, tY)) {
							curDes = "好多的书啊。";
						}else if (bvKey.myRect.contains(tX, tY) && bvKey.visible) {
							itemClick = KEY;
							
							curDes = "一把钥匙！";
						}else{
									curDes = "没有什么特别的。";
								}
						break;
					case 2:
						if (bvDirL.myRect.contains(tX, tY)) {
							itemClick = PRESENCE;
							
							curDes = "";
						}else if (bvDirR.myRect.contains(tX, tY)) {
							itemClick = NEXTSENCE;
							
							curDes = "";
						}else if (new Rect((int)(336*scaleWid),(int)(196*scaleHeight),(int)(426*scaleWid),(int)(266*scaleHeight)).contains(tX, tY)) {
							itemClick = COMPUTER;
							
							curDes = "";
						}else if (new Rect((int)(300*scaleWid),(int)(314*scaleHeight),(int)(390*scaleWid),(int)(338*scaleHeight)).contains(tX, tY)) {
							itemClick = DRAWER;
						}else{
									curDes = "没有什么特别的。";
								}			
						break;
					case 3:
						// NARROW and BOX are separate ifs ahead of the arrow chain, so a hit on
						// them still falls into its else and sets the generic line, which logic()
						// then overwrites.
						if (new Rect((int)(138*scaleWid),(int)(388*scaleHeight),(int)(149*scaleWid),(int)(429*scaleHeight)).contains(tX, tY)) {
							itemClick = NARROW;
							
							curDes = "";
						}
						if (new Rect((int)(270*scaleWid),(int)(200*scaleHeight),(int)(320*scaleWid),(int)(240*scaleHeight)).contains(tX, tY)) {
							itemClick = BOX;
							
							curDes = "";
						}
						
						if (bvDirL.myRect.contains(tX, tY)) {
							itemClick = PRESENCE;
							
							curDes = "";
						}else if (bvDirR.myRect.contains(tX, tY)) {
							itemClick = NEXTSENCE;
							
							curDes = "";
						}else{
							curDes = "没有什么特别的。";
						}				
						break;
					case 4:
						// Same pattern: PURSE stays queued while the else sets the generic line,
						// and logic() replaces it with the plunger's description.
						if (bvBush.myRect.contains(tX, tY) && bvBush.visible) {
							itemClick = PURSE;
						}
						if (bvDirD.myRect.contains(tX, tY)) {
							itemClick = BACK;
							
							curDes = "";
						}else{
									curDes = "没有什么特别的。";
								}
						break;
					case 5:
						if (bvDirD.myRect.contains(tX, tY)) {
							itemClick = BACK;
							
							curDes = "";
						}else if (new Rect((int)(320*scaleWid),(int)(260*scaleHeight),(int)(345*scaleWid),(int)(282*scaleHeight)).contains(tX, tY)) {
							itemClick = COMPUTERBACK;
							
							curDes = "";
						}else if (new Rect((int)(180*scaleWid),(int)(310*scaleHeight),(int)(370*scaleWid),(int)(365*scaleHeight)).contains(tX, tY)) {
							itemClick = COMPUTERDETAIL;
							
							curDes = "";
						}else if (new Rect((int)(460*scaleWid),(int)(85*scaleHeight),(int)(510*scaleWid),(int)(160*scaleHeight)).contains(tX, tY)) {
							itemClick = CALENDAR;
							
							curDes = "";
						}else if (new Rect((int)(200*scaleWid),(int)(125*scaleHeight),(int)(360*scaleWid),(int)(250*scaleHeight)).contains(tX, tY)) {
							itemClick = COMPUTERSCREEN;
							
							curDes = "";
						}else{
									curDes = "没有什么特别的。";
								}					
						break;
					case 6:
						if (bvNote.myRect.contains(tX, tY) && bvNote.visible) {
							itemClick = NOTE;
						}
						if (bvDirD.myRect.contains(tX, tY)) {
							itemClick = BACK;
							
							curDes = "";
						}else{
									curDes = "没有什么特别的。";
								}						
						break;
					case 7:
						if (bvDirD.myRect.contains(tX, tY)) {
							itemClick = BACK;
							
							curDes = "";
						}else{
									curDes = "没有什么特别的。";
								}						
						break;
					case 8:
						// A coin hit keeps COIN queued even though the following else sets the
						// generic line.
						if (bvCoin.myRect.contains(tX, tY) && bvCoin.visible) {
							itemClick = COIN;
						}
						if (bvDirD.myRect.contains(tX, tY)) {
							itemClick = BACK;
							
							curDes = "";
						}else{
									curDes = "没有什么特别的。";
								}						
						break;
					case 9:
						if (bvLottery.myRect.contains(tX, tY) && bvLottery.visible) {
							itemClick = LOTTERY;
							
							curDes = "";
						}else if (bvDirD.myRect.contains(tX, tY)) {
							itemClick = BACK;
							
							curDes = "";
						}else{
							curDes = "没有什么特别的。";
						}						
						break;
					case 10:
						if (new Rect((int)(200*scaleWid),(int)(220*scaleHeight),(int)(450*scaleWid),(int)(290*scaleHeight)).contains(tX, tY)) {
							itemClick = BOXDETAIL;
							
							curDes = "一个密码箱。";
						}else if (bvDirD.myRect.contains(tX, tY)) {
							itemClick = BACK;
							
							curDes = "";
						}else{
									curDes = "没有什么特别的。";
								}					
						break;
					case 11:
						// Taps on the bottom strip advance the ending text.
						if (rDes.contains(tX, tY)) {
							itemClick = DESGAME;
						}
						break;
				}
				
				// Tapping a held item's slot selects it; a tap elsewhere keeps the current
				// selection.
				if (rItem[0].contains(tX, tY) && bvItem[0].visible) {					
					itemSelect=0;
				}
				if (rItem[1].contains(tX, tY) && bvItem[1].visible) {					
					itemSelect=1;
				}
				if (rItem[2].contains(tX, tY) && bvItem[2].visible) {					
					itemSelect=2;
				}
				if (rItem[3].contains(tX, tY) && bvItem[3].visible) {					
					itemSelect=3;
				}
				if (rItem[4].contains(tX, tY) && bvItem[4].visible) {					
					itemSelect=4;
				}
				if (rItem[5].contains(tX, tY) && bvItem[5].visible) {					
					itemSelect=5;
				}
				if (rItem[6].contains(tX, tY) && bvItem[6].visible) {					
					itemSelect=6;
				}
				if (rItem[7].contains(tX, tY) && bvItem[7].visible) {					
					itemSelect=7;
				}
			}
			
			
		}
		
		// When the detector reports the event handled and the last release fell on a held item's
		// slot, that item opens in the overlay with its base image and becomes selected.
		if (gestureDetector.onTouchEvent(event)) {
			
			if (rItem[0].contains(tX, tY) && bvItem[0].visible) {					
				bvShowItem = bvItem[0];
				itemDetail = bvItem[0].myBitmap;
				showItem = true;
				itemSelect=0;
				curDes = "";
			}
			if (rItem[1].contains(tX, tY) && bvItem[1].visible) {					
				bvShowItem = bvItem[1];
				itemDetail = bvItem[1].myBitmap;
				showItem = true;
				itemSelect=1;
				curDes = "";
			}
			if (rItem[2].contains(tX, tY) && bvItem[2].visible) {					
				bvShowItem = bvItem[2];
				itemDetail = bvItem[2].myBitmap;
				showItem = true;
				itemSelect=2;
				curDes = "";
			}
			if (rItem[3].contains(tX, tY) && bvItem[3].visible) {
				bvShowItem = bvItem[3];	
				itemDetail = bvItem[3].myBitmap;
				showItem = true;
				itemSelect=3;
				curDes = "";
			}
			if (rItem[4].contains(tX, tY) && bvItem[4].visible) {					
				bvShowItem = bvItem[4];
				itemDetail = bvItem[4].myBitmap;
				showItem = true;
				itemSelect=4;
				curDes = "";
			}
			if (rItem[5].contains(tX, tY) && bvItem[5].visible) {					
				bvShowItem = bvItem[5];
				itemDetail = bvItem[5].myBitmap;
				showItem = true;
				itemSelect=5;
				curDes = "";
			}
			if (rItem[6].contains(tX, tY) && bvItem[6].visible) {					
				bvShowItem = bvItem[6];
				itemDetail = bvItem[6].myBitmap;
				showItem = true;
				itemSelect=6;
				curDes = "";
			}
			if (rItem[7].contains(tX, tY) && bvItem[7].visible) {					
				bvShowItem = bvItem[7];
				itemDetail = bvItem[7].myBitmap;
				showItem = true;
				itemSelect=7;
				curDes = "";
			}
		}
		
		// Returning true keeps the view receiving the rest of each touch sequence.
		return true;
		
	}	 	
	private long exitTime = 0; 
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Two Back presses within 2000 ms save and quit. With presses at t and t + 1500 ms, the
		// second saves; at t + 2500 ms it shows the toast again and restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) <= 2000) { 
				System.out.println("back");
				//保存数据
				saveStates = saveCurrent();
				SharedPreferences sp = getContext().getSharedPreferences("SP", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				
				for (int i = 0; i < saveStates.length; i++) {
					// Key "BOOLEAN_i" holds saveStates[i]; GAMECONTINUE reads the same keys, so
					// index meaning must not change. Each commit writes synchronously before the
					// next put.
					editor.putBoolean("BOOLEAN_" + i, saveStates[i]);
					editor.commit();
				}
				
				System.out.println("save finished");
				// Prints slots 0 to 18 as read back from the preferences.
				for (int i = 0; i <=18; i++) {
					System.out.println(sp.getBoolean("BOOLEAN_" + i, false));
				}				
				
				// Ends the process right after the save.
				System.exit(0); 
			} else { 
				Toast.makeText(getContext(), "再按一次保存并退出游戏。", Toast.LENGTH_SHORT).show(); 
				exitTime = System.currentTimeMillis(); 
			} 
			return true; 
		} 
		return super.onKeyDown(keyCode, event); 	
	}
	
	//游戏逻辑
	private int gameTimer;
	
	/**
	 * Runs once per frame on the game thread after drawing. It consumes the itemClick left by
	 * onTouchEvent, and each handled case resets it to 0 so an action fires only once.
	 */
	private synchronized void logic() {
		// Counts 1 to 10000 and wraps: at 10000 it is reset to 0 and then incremented to 1.
		if (gameTimer == 10000) {
			gameTimer = 0;
		}
		
		gameTimer++;
		
  		switch (curSID) {
			case -4:
				switch (itemClick) {
					case GAMEBACKMAIN:
						curSID = -1;
						
						itemClick = 0;
						break;
				}
				break;
			case -3:
				break;
			case -2: 
				switch (itemClick) {
					case DESGAME:
						if (iStory < story.length) {
							curDes = story[iStory];
							iStory++;
						}else {
							// The story is done: play starts in scene 1 with loopSID 1 so the
							// arrows continue from that position.
							curSID = 1;
							loopSID = 1;
						}				
						itemClick = 0;
						break;
				}
				break;
			case -1: 
				switch (itemClick) {
				case GAMEHELP:
						curDes = "";
				//游戏说明
					curSID = -4;
					
					itemClick = 0;
					break;
				case GAMESTART:
					curDes = "... ...        " + "点击继续";
					//游戏开始
					curSID = -2;
					itemClick = 0;
					break;
				case GAMECONTINUE:
					    //--INI-DATA--//
						SharedPreferences sp = getContext().getSharedPreferences("SP", Context.MODE_PRIVATE);
						// Each stored flag falls back to the field's current value, so with no
						// saved data the game continues from the in-memory state. Only locks and
						// visibility are restored, and the book, the disc and the images of the
						// computer and the lit gap follow them; play always resumes in scene 0.
						drawerLocked = sp.getBoolean("BOOLEAN_" + 0,drawerLocked);
						bvSceneLight = sp.getBoolean("BOOLEAN_" + 1,bvSceneLight);
						bBoxPass1 = sp.getBoolean("BOOLEAN_" + 2,bBoxPass1);
						bBoxPass2 = sp.getBoolean("BOOLEAN_" + 3,bBoxPass2);
						bBoxPass3 = sp.getBoolean("BOOLEAN_" + 4,bBoxPass3);
						bBoxLock = sp.getBoolean("BOOLEAN_" + 5,bBoxLock);
						bComputer_lock = sp.getBoolean("BOOLEAN_" + 6,bComputer_lock);
						bvItem[0].visible = sp.getBoolean("BOOLEAN_" + 7,bvItem[0].visible);
						bvItem[1].visible = sp.getBoolean("BOOLEAN_" + 8,bvItem[1].visible);
						bvItem[2].visible = sp.getBoolean("BOOLEAN_" + 9,bvItem[2].visible);
						bvItem[3].visible = sp.getBoolean("BOOLEAN_" + 10,bvItem[3].visible);
						bvItem[4].visible = sp.getBoolean("BOOLEAN_" + 11,bvItem[4].visible);
						bvItem[5].visible = sp.getBoolean("BOOLEAN_" + 12,bvItem[5].visible);
						bvItem[6].visible = sp.getBoolean("BOOLEAN_" + 13,bvItem[6].visible);
						bvItem[7].visible = sp.getBoolean("BOOLEAN_" + 14,bvItem[7].visible);
						bvKey.visible = sp.getBoolean("BOOLEAN_" + 15,bvKey.visible);
						bvNote.visible = sp.getBoolean("BOOLEAN_" + 16,bvNote.visible);
						bvBush.visible = sp.getBoolean("BOOLEAN_" + 17,bvBush.visible);				
						bvCoin.visible = sp.getBoolean("BOOLEAN_" + 18,bvCoin.visible);
						bvLottery.visible = sp.getBoolean("BOOLEAN_" + 19,bvLottery.visible);
						// A shelf item shows in scene 1 exactly when its inventory slot is empty.
						bvBook.visible = !bvItem[4].visible;
						bvDisk.visible = !bvItem[5].visible;
						if (!bComputer_lock) {
							bvScene[2].myBitmap = bScene[8];
							bvScene[5].myBitmap = bScene[9];
							bvScene[6].myBitmap = bScene[10];
						}
						// The lit image is restored only while the tickets are still in the gap.
						if (bvSceneLight && bvLottery.visible) {
							bvScene[9].myBitmap = bScene[13];
						}
							
						curDes = "... 继续 ";
						//游戏继续
						curSID = 0;
						
						itemClick = 0;
						break;
				}
				break;
			case 0:				
				switch (itemClick) {
				case EXIT:
					// The door opens only while slot 7, the key taken from the box, is selected.
					// Opening leads to scene 11 for the ending.
					if (itemSelect == 7) {
						// Restores the locks and visibility flags to their new-game values, so a
						// save made after the ending stores them in that state.
						curSID = 11;
						
						drawerLocked = true;
						bvSceneLight = false;
						bBoxPass1 = false;
						bBoxPass2 = false;
						bBoxPass3 = false;
						bBoxLock = true;
						bComputer_lock = true;
						bvItem[0].visible = false;
						bvItem[1].visible = false;
						bvItem[2].visible = false;
						bvItem[3].visible = false;
						bvItem[4].visible = false;
						bvItem[5].visible = false;
						bvItem[6].visible = false;
						bvItem[7].visible = false;
						bvKey.visible = false;
						bvNote.visible = true;
						bvBush.visible = true;				
						bvCoin.visible = true;
						bvLottery.visible = true;
						
						// Clears the selection, including the box key used on the door.
						itemSelect = 99;
						
						curDes = "门打开了...";
					}else {
						curDes = "门是锁着的，需要钥匙打开。";
					}
					itemClick = 0;
					break;	
				case PRESENCE:
					Log.d(TAG, "PRESENCE!!");
					preSence();					
					itemClick = 0;
					break;
				case NEXTSENCE:
					Log.d(TAG, "NEXTSENCE!!");
					nextSence();			
					itemClick = 0;
					break;
				case TOLITE:
					curDes = bvTolite.myDes;
					mcDes.desI = 0;
					// Enters the bathroom close-up, scene 4.
					curSID = 4;
					itemClick = 0;
					break;
				case 99:
					Log.d(TAG, "SHOWDES!!");
					mcDes.desI = 0;
					itemClick = 0;
					mcRocket.visible = true;
					mcRocket.playTimes = 3 * mcRocket.myBitmap.length;
					break;				
				}
				break;
			case 1:
				switch (itemClick) {
				case PRESENCE:
					Log.d(TAG, "PRESENCE!!");
					preSence();					
					itemClick = 0;
					break;
				case NEXTSENCE:
					Log.d(TAG, "NEXTSENCE!!");
					nextSence();			
					itemClick = 0;
					break;
				case KEY:
					// Moves the key from scene 1 into slot 1; bvShowItem now points at it, though
					// the overlay stays closed until a slot is opened.
					curDes= bvKey.myDes;				
					bvKey.visible = false;
					bvItem[1].visible = true;
					
					itemClick = 0;
					bvShowItem = bvKey;
					break;
				case BOOK:
					curDes = bvBook.myDes;	
					bvBook.visible = false;	
					bvItem[4].visible = true;
					itemClick = 0;
					bvShowItem = bvBook;
					bvBook.visible = false;
					break;
				case DISK:
					curDes= bvDisk.myDes;				
					bvDisk.visible = false;
					bvItem[5].visible = true;
					
					itemClick = 0;
					bvShowItem = bvDisk;
					bvDisk.visible = false;
					break;
				}
				break;
			case 2:
				switch (itemClick) {
				case PRESENCE:
					Log.d(TAG, "PRESENCE!!");
					preSence();					
					itemClick = 0;
					break;
				case NEXTSENCE:
					Log.d(TAG, "NEXTSENCE!!");
					nextSence();			
					itemClick = 0;
					break;
				case DRAWER:
					// Three states: open enters scene 8; locked with slot 1 (the key) selected
					// unlocks without entering, so a second tap goes in; otherwise the locked
					// line.
					if (!drawerLocked) {
						curDes = "喔喔 看看里面有什么宝贝。";
						curSID = 8;
					}else if (itemSelect == 1 && drawerLocked) {
						drawerLocked = false;
						curDes = "抽屉被打开了 ！";
					}else {
						curDes = "抽屉锁上了。";
					}
					itemClick = 0;
					break;
				case COMPUTER:
					curDes = "一台计算机。";
					// The computer close-up, scene 5, whose back arrow returns to scene 2.
					curSID = 5;
					itemClick = 0;
					break;
				}
				break;
			case 3:
				switch (itemClick) {
				case PRESENCE:
					Log.d(TAG, "PRESENCE!!");
					preSence();					
					itemClick = 0;
					break;
				case NEXTSENCE:
					Log.d(TAG, "NEXTSENCE!!");
					nextSence();			
					itemClick = 0;
					break;
				case NARROW:
					curDes = "嗯...";
					// The gap close-up is scene 9 and the box close-up scene 10, both returning to
					// scene 3.
					curSID = 9;
					itemClick = 0;
					break;
				case BOX:
					curDes = "一个密码箱.";
					curSID = 10;
					itemClick = 0;
					break;
				}
				break;
			case 4:
				switch (itemClick) {
				case PURSE:
					Log.d(TAG, "PURSE!!");
					curDes = bvBush.myDes;
					
					bvBush.visible = false;
					bvItem[0].visible = true;
					mcDes.desI = 0;
					itemClick = 0;
					
					bvShowItem = bvBush;
					break;
				case BACK:
					Log.d(TAG, "PRESENCE!!");
					// Returns to the scene recorded as this close-up's fatherNode.
					curSID = bvScene[curSID].fatherNode;
					break;		
				}
				break;
			case 5:
				switch (itemClick) {
				case BACK:
					Log.d(TAG, "PRESENCE!!");
					curSID = bvScene[curSID].fatherNode;
					itemClick = 0;
					break;
				case CALENDAR:
					curSID = 7;				
					itemClick = 0;
					break;
				case COMPUTERBACK:
					curSID = 6;
					curDes = "电脑后面有点什么。";
					itemClick = 0;
					break;
				case COMPUTERDETAIL:
					showAlert = true;
					
					if (showAlert) {
						// Dialogs must be shown on the UI thread, so this posts through handler
						// instead of showing from the game thread.
						showDialog();
					}
					
					itemClick = 0;
					break;	
				case COMPUTERSCREEN:
					// Later checks overwrite earlier ones: a selected disc wins over the unlocked
					// line, which wins over the default.
					curDes = "屏保还不错。";
					
					if (!bComputer_lock) {
						curDes = "哈，是姚明！。";
					}
					if (itemSelect == 5) {
						curDes = "现在好像不是看片的时候噢。";
					}
					itemClick = 0;
					break;
				}
				break;
			case 6:
				switch (itemClick) {
				case BACK:
					Log.d(TAG, "PRESENCE!!");
					curSID = bvScene[curSID].fatherNode;
					itemClick = 0;
					break;
				case NOTE:
					Log.d(TAG, "NOTE!!");
					curDes = bvNote.myDes;
					
					bvNote.visible = false;
					bvItem[2].visible = true;
					mcDes.desI = 0;
					itemClick = 0;
					
					bvShowItem = bvNote;
					break;
				}
				//不中断，继续执行后面场景的判断
			case 7:
				// Also reached from scene 6; handled cases zero itemClick first, so a code already
				// handled above matches nothing here.
				switch (itemClick) {
				case BACK:
					Log.d(TAG, "PRESENCE!!");
					curSID = bvScene[curSID].fatherNode;
					itemClick = 0;
					break;
				}
				//不中断，继续执行后面场景的判断
			case 8:
				switch (itemClick) {
				case BACK:
					Log.d(TAG, "PRESENCE!!");
					curSID = bvScene[curSID].fatherNode;
					itemClick = 0;
					break;
				case COIN:
					curDes = bvCoin.myDes;
					
					bvCoin.visible = false;
					bvItem[3].visible = true;
					mcDes.desI = 0;
					itemClick = 0;
					
					bvShowItem = bvCoin;
					
					itemClick = 0;
					break;	
				}
				//不中断，继续执行后面场景的判断
			case 9:
				switch (itemClick) {
				case BACK:
					Log.d(TAG, "PRESENCE!!");
					curSID = bvScene[curSID].fatherNode;
					itemClick = 0;
					break;
				case LOTTERY:
					// Dark: a hint. Disc selected while dark: bvScene[9] is rebuilt with the lit
					// image and the light flag set. Lit with slot 0 selected: the tickets move to
					// slot 6 and the dark image returns. Each check reads the flags the earlier
					// ones may have just set.
					if (!bvSceneLight) {
						curDes = "哎，夹缝里好像有东西。看不清。";
					}					
					if (bvSceneLight) {
						curDes = "好像是钱，够不到啊。";
					}
					if (itemSelect == 5 && !bvSceneLight) {
						curDes = "用光碟反射光线好一些了。";
						// The scene view is replaced, not only its bitmap, and its parent stays 3.
						bvScene[9] = new BasicView(bScene[13],"",new Rect(0,0,screenHeight,screenWidth),3);
						bvSceneLight = true;
					}
					if (itemSelect == 0 && bvSceneLight) {
						curDes = bvLottery.myDes;
						bvShowItem = bvLottery;
						
						bvLottery.visible = false;
						bvScene[9] = new BasicView(bScene[12],"",new Rect(0,0,screenHeight,screenWidth),3);
						bvItem[6].visible = true;
						mcDes.desI = 0;
						itemClick = 0;
					}
					// Runs after the ticket pickup on the same tap, so its line replaces the
					// tickets' description.
					if (bvSceneLight && itemSelect == 0) {
						curDes = "发现什么东西？";						
					}

					itemClick = 0;
					break;
				}
				//不中断，继续执行后面场景的判断
			case 10:
				switch (itemClick) {
				case BOXDETAIL:
					showAlert = true;
					
					if (showAlert) {
						// Shows the box dialog on the UI thread; its confirm listener sets the box
						// flags and slot 7.
						showDialogF();
					}
					
					itemClick = 0;
					break;	
				case BACK:
					Log.d(TAG, "PRESENCE!!");
					curSID = bvScene[curSID].fatherNode;
					itemClick = 0;
					break;
				}
				break;
			case 11:
				switch (itemClick) {
				case DESGAME:
					// Past the tenth line further taps do nothing, and the text stays on the last
					// line.
					if (iEndStory < endStory.length) {
						curDes = endStory[iEndStory];
						iEndStory++;
					}
					itemClick = 0;
					break;
				}
				break;
		}
	}
	
	//左右切换
	private void nextSence() {
		// Wraps forward: from loopSID 3 it goes to 0, giving scene 0.
		if (loopSID < (loopScene.length-1)) {
			loopSID++;
		}else {
			loopSID = 0;
		}
		curSID = loopScene[loopSID];
		curDes = "";
	}

	private void preSence() {
		// Wraps backward: from loopSID 0 it goes to loopScene.length - 1 = 3, giving scene 3.
		if (loopSID > 0) {
			loopSID--;
		}else {
			loopSID = loopScene.length-1;
		}
		curSID = loopScene[loopSID];
		curDes = "";
	} 
	
	void showDialog() { 
        // Called from logic() on the game thread; handler moves the show call onto its own thread.
        handler.post(new Runnable() { 
                public void run() { 
                        selectDialog.show(); 
                } 
        }); 
	} 
	
	void showDialogF() { 
        // Same hand-off for the box dialog built in the constructor.
        handler.post(new Runnable() { 
                public void run() { 
                        alert.show(); 
                } 
        }); 
	} 

	@Override
	public void run() {
		 // Each pass draws then updates, and sleeps out the rest of 50 ms: a 12 ms pass sleeps 38
		 // ms, and a pass of 50 ms or more does not sleep.
		 while (flag) {
			 long start = System.currentTimeMillis();
			 loopAnimation();
			 logic();
			 long end = System.currentTimeMillis();
			 if (end - start < 50) {
				 try {
					Thread.sleep(50 - (end - start));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			 }
			 
		 }

	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop after its current pass and waits for the thread to end.
		flag = false;
		try {
			th.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Index i here must match key "BOOLEAN_i" in GAMECONTINUE: 0 to 6 are locks and light, 7 to 14
	 * the inventory slots, 15 to 19 the scene items.
	 */
	public boolean [] saveCurrent(){
		//存档内容：轮询场景的可见状态，锁。
		
		saveStates[0] = drawerLocked;
		saveStates[1] = bvSceneLight;
		saveStates[2] = bBoxPass1;
		saveStates[3] = bBoxPass2;
		saveStates[4] = bBoxPass3;
		saveStates[5] = bBoxLock;
		saveStates[6] = bComputer_lock;	
		saveStates[7] = bvItem[0].visible;
		saveStates[8] = bvItem[1].visible;
		saveStates[9] = bvItem[2].visible;
		saveStates[10] = bvItem[3].visible;
		saveStates[11] = bvItem[4].visible;
		saveStates[12] = bvItem[5].visible;
		saveStates[13] = bvItem[6].visible;
		saveStates[14] = bvItem[7].visible;
		saveStates[15] = bvKey.visible;
		saveStates[16] = bvNote.visible;
		saveStates[17] = bvBush.visible;				
		saveStates[18] = bvCoin.visible;
		saveStates[19] = bvLottery.visible;
		
		
		// Returns the field itself, so the caller and this view share one array.
		return saveStates;
	}		

}
