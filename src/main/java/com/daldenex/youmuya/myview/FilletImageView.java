package com.daldenex.youmuya.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**圆角的ImageView*/
public class FilletImageView extends ImageView {
    /** 边线宽度*/
    int borderWidth;
    /** 边线颜色*/
    int borderColor;
    /** 位图 */
    Bitmap bitmap;
    /** 边线画笔 */
    Paint borderPaint;
    /** 图片画笔 */
    Paint imagePaint = new Paint();
    /** 位图变换 */
    Matrix shaderMatrix = new Matrix();
    /** 位图像素格式 */
    private static final Bitmap.Config PIXEL_CONFIG = Bitmap.Config.ARGB_4444;
    
    /**
	 * 构造方法
	 * @param context
	 */
	public FilletImageView(Context context){
		super(context);
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 */
	 public FilletImageView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	 
	 /**
	  * 构造方法
	  * @param context
	  * @param attrs
	  * @param defStyle
	  */
	 public FilletImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	 
	
	/**
	 * 取边线宽度
	 * @return
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * 设置边线宽度
	 * @param borderWidth
	 */
	 public void setBorderWidth(int borderWidth){
		 // Does not call updateShader, so the new width applies only at the next image or size
		 // change.
		 this.borderWidth = borderWidth;
	 }
	 
	 /**
	  * 取边线颜色
	  * @return
	  */
	 public int getBorderColor(){
		 return this.borderColor;
	 }
	 
	 /**
	  * 设置边线颜色
	  * @param borderColor
	  */
	 public void setBorderColor(int borderColor){
		 // Like the width setter, takes effect only when updateShader next runs.
		 this.borderColor = borderColor;
	 }
	 

	@Override
	public void setImageDrawable(Drawable drawable){
		super.setImageDrawable(drawable);
		if(bitmap!=null){
			bitmap= null;
		}
		bitmap = toBitmap(drawable);
		updateShader();
	}
	
	@Override
	public void setImageResource(int resId){
		super.setImageResource(resId);
		// The old bitmap may be a shared resource bitmap, so it is dropped and not recycled.
		if( bitmap != null)
			bitmap = null;
		bitmap = toBitmap(getDrawable());
		updateShader();
		
	}
	
	@Override
	public void setImageURI(Uri uri){
		// bitmap is not set here; updateShader derives it from the drawable this call installed.
		super.setImageURI(uri);
		updateShader();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    // The scale depends on the view size, so the matrix must be rebuilt once layout gives real
	    // dimensions.
	    updateShader();
	}
	
	/**
	 * 转成位图
	 * @param drawable
	 * @return
	 */
	private Bitmap toBitmap(Drawable drawable){
		Bitmap mybitmap = null;
		
		//判断是否有图片
		if (drawable == null) {
			return null;
		//如果有，存进位图
		}else if (drawable instanceof BitmapDrawable) {
			// Uses the drawable's own bitmap rather than a copy.
			mybitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			try {
				// A drawable with no intrinsic size, such as a colour, is drawn into a 1x1 bitmap.
				mybitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), PIXEL_CONFIG);

				Canvas canvas = new Canvas(mybitmap);
				// Bounds cover the whole bitmap so the drawable fills it.
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			} catch (OutOfMemoryError e) {
				// On OutOfMemoryError the method returns null, and updateMatrix then skips
				// scaling.
				if (mybitmap != null) {
					mybitmap.recycle();
					mybitmap = null;
				}
			}
		}

		return mybitmap;
	}

	/**
	 * 更新渲染和边线
	 */
	public void updateShader(){
		if (getDrawable() == null) {
            return;
        }
		
		//创建图片部分
		if (imagePaint == null) {
			imagePaint = new Paint();
		}
		//把图片变为位图
		bitmap = toBitmap(getDrawable());
		
		//定义位图渲染，并且确定渲染方式
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
       
        imagePaint.setShader(shader);
        //设置抗锯齿
        imagePaint.setAntiAlias(true);
		
     	// 显示位图部分
		updateMatrix();
        // updateMatrix must run first so the shader receives the current scale. If bitmap is null,
        // the previous scale stays.
        shader.setLocalMatrix(shaderMatrix);
        
        //设置边框颜色
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		
       // Redraws with the new shader and border paint.
       this.invalidate();
       
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	        RectF rectF = new RectF();
	        rectF.top = 0;
			rectF.left = 0;
			rectF.right = getWidth();
			rectF.bottom = getHeight();
	        // Draws only through imagePaint's shader and skips super.onDraw, so scaleType has no
	        // effect. Until a shader is set, this fills a black rounded rectangle. The radius is
	        // 15 px.
	        canvas.drawRoundRect(rectF, 15, 15, imagePaint);
	        //是否有边框
        	if(borderWidth !=0 && borderPaint != null){
            	// The stroke is centred on the rect edge, so half of borderWidth falls outside the
            	// view and is clipped.
            	canvas.drawRoundRect(rectF, 15, 15, borderPaint);
        	}
	}
	
	/**
	 * 更新矩阵
	 */
	public void updateMatrix(){
		if (bitmap == null) {
            return;
        }
		//设置图片缩放比例
		if(shaderMatrix == null){
			shaderMatrix = new Matrix();
		}
		
		 float scale;
		 // Before layout getWidth() is 0, which gives a scale of 0.
		 float scale1 = getWidth()*1.0f /bitmap.getWidth();
		 float scale2 = getHeight() * 1.0f /bitmap.getHeight(); 
		 // Fits the whole bitmap inside the view. For a 200x100 view and a 400x400 bitmap,
		 // min(0.5, 0.25) = 0.25 draws it at 100x100. CLAMP repeats the edge pixels across the
		 // rest.
		 scale = Math.min(scale1, scale2);
		 shaderMatrix.setScale(scale,scale);
	 }
	
}
