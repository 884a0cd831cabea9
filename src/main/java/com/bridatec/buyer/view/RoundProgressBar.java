/*
 * Draws a ring split into coloured arcs, one for each positive share of a total, with optional
 * centred text and a smaller caption under it. setProgress turns an array of values into the arc
 * list and the total, then requests a redraw. onDraw draws a base ring, then the texts, then each
 * arc in turn from the 3 o'clock position; with a zero total it paints one full gray ring instead.
 * The other setters only store values, which take effect on the next draw.
 */
package com.bridatec.buyer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bridatec.buyer.R;

/**
 * 这是文字圆形进度条
 **/
public class RoundProgressBar extends View{
	/**
	 * Default arc colours, given as color resource ids; entry i colours progress value i.
	 */
	private int[] colors = new int[]{android.R.color.holo_red_light,android.R.color.holo_green_light,
			                       android.R.color.holo_blue_light,android.R.color.holo_orange_light,android.R.color.holo_purple};
	private int fixPaintPosition = 0 ;
	
	private String bottomText = "";//没数据时 底下的文字说明
	
	private int roundColor;
	
	private Paint paint;
	
	/**
	 * Sum of the current progress values; 0 means there is no data and selects the full gray ring.
	 */
	private float max = 0;
	
	private int paintColors[];
	
	private float paintProgresses[];
	
	private int paintCount;
	
	private int textColor;
	
	private float textSize;
	
	private float roundWidth;
	
	private boolean textIsDisplayable;
	
	private int style;
	
	private String str;
	
	public static final int STROKE = 0;
	public static final int FILL = 1;
	
	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		//获取自定义属性值
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.BLACK);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 12);
		// Replaced by the computed total on each call to setProgress.
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 0);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
		str = mTypedArray.getString(R.styleable.RoundProgressBar_text);
		str = str == null ? "":str ;
		mTypedArray.recycle();
	}

	public RoundProgressBar(Context context) {
		this(context, null);
	}
	
	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Both centre coordinates use half the width, so the ring is sized by width alone and
		// needs a view at least as tall as it is wide. Example: width 200 and roundWidth 12 give
		// centre 100 and radius 94, so the outer edge of the stroke touches the view's sides.
		int centre = getWidth()/2; //获取圆心的x坐标
		int radius = (int) (centre - roundWidth/2); //圆环的半径
		paint.setColor(roundColor); //设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); //设置空心
		paint.setStrokeWidth(roundWidth); //设置圆环的宽度
		paint.setAntiAlias(true);  //消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); //画出圆环
		
		// Both texts are drawn only when str is non-empty, and only in STROKE style with
		// textIsDisplayable set; the caption uses half the text size.
		if(!TextUtils.isEmpty(str)){
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
			float textWidth = paint.measureText(str);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			if(textIsDisplayable && style == STROKE){
				canvas.drawText(str, centre - textWidth / 2, centre + textSize / 2 - 25, paint); //画出中间文字
			}
			
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize/2);
			float bottomTextWidth = paint.measureText(bottomText);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			if(textIsDisplayable && style == STROKE){
				canvas.drawText(bottomText, centre - bottomTextWidth / 2, centre + textSize / 2 + 10, paint); //画出底部文字
			}
		}
		
		if(max!= 0){
			//按各段进度依次画圆弧, 总体为360度
			float beginDegree = 0f;
			for(int i = 0 ; i < paintCount; i++){
				// Example: progress {30, 0, 10} gives max 40 and two arcs, 0° to 270° in colors[0]
				// and then 270° to 360° in colors[2].
				float startDegree =  (beginDegree)*360/max;
				float sweepDegree = paintProgresses[i]*360/max;
				paintArc(canvas, paintColors[i], centre, radius, startDegree, sweepDegree);
				beginDegree += paintProgresses[i];
			}
		}else{
			paintArc(canvas, R.color.DimGray2, centre, radius, 0, 360);
		}
	}
	
	private void paintArc(Canvas canvas,int color,int centre, int radius,float beginAngle,float sweepAngle){
		paint.setStrokeWidth(roundWidth); //设置圆环的宽度
		// color is a resource id, so any array passed to setColors must hold resource ids as well.
		paint.setColor(getResources().getColor(color));  //设置进度的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius);  //用于定义的圆弧的形状和大小的界限
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(oval, beginAngle + fixPaintPosition, sweepAngle, false, paint);  //根据进度画圆弧
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public synchronized float getMax() {
		return max;
	}

	private synchronized void setMax(float max) {
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}
	
	public synchronized void setProgress(float[] progress){
		// Only an empty array is rejected here; setMax later rejects a negative total.
		if(progress.length <= 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		// The five slots match the five default colours, so at most five values may be positive,
		// and progress may not be longer than colors.
		paintColors = new int[5];
		paintProgresses = new float[5];
		paintCount = 0 ;
		float newMax = 0;
		for(int i = 0 ; i < progress.length; i++){
			newMax += progress[i];
			// Values of zero or less still count toward the total but get no arc, so their colour
			// index goes unused.
			if(progress[i] > 0){
				paintProgresses[paintCount] = progress[i];
				paintColors[paintCount] = colors[i];
				paintCount ++;
			}
		}
		setMax(newMax);
		postInvalidate();
	}

	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	public void setText(String str){
		this.str = str;
	}

	public void setBottmText(String text) {
		bottomText = text;
	}

}
