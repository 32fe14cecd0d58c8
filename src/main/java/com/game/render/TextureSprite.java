/*
 * Draws one rectangular frame from a bitmap asset uploaded as a GL texture. The texture id must be
 * set before loadTexture, which reads the image at sheet.getFolder(folder, group) plus the asset
 * path, uploads it and marks it loaded, so later calls do nothing until releaseTexture or
 * markUnloaded clears the flag. Vertices come from the frame size scaled by ScreenScaler; UVs are
 * built from the frame size and the full texture size.
 */
package com.game.render;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import com.game.app.DeviceSupport;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScreenScaler;

public class TextureSprite extends BaseSprite
{ 

    public int textureId;
    private final int frameWidth;
    public float[] tileWidths;
    private final int textureWidth;
    private final int textureHeight;
    private final int frameHeight;
    /**
     * Guards loadTexture against uploading twice; cleared by releaseTexture and markUnloaded.
     */
    public boolean loaded = false;
    private boolean smoothFilter = true;
    private final String assetPath;

    public TextureSprite(int folder, int group, String path, int width, int height, int textureWidth, int textureHeight)
    {
        super(folder, group);
        assetPath = path;
        frameWidth = width;
        frameHeight = height;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public TextureSprite(int folder, int group, String path, int width, int height, int textureWidth, int textureHeight, int frameCount)
    {
        this(folder, group, path, width, height, textureWidth, textureHeight);
        // Splits the width evenly among frameCount tiles as floats, e.g. width 300 with 3 frames
        // gives 100.0 each; a frameCount of zero leaves an empty array.
        tileWidths = new float[frameCount];
        for (int index = 0; index < frameCount; index++)
        {
            tileWidths[index] = (1.0F * width) / frameCount;
        }
    }

    @Override
    public void setTextureId(int id)
    {
        textureId = id;
    }

    @Override
    public void releaseTexture(GL10 gl10)
    {
        // Deletes the GL texture and clears loaded, so a later loadTexture uploads again;
        // textureId itself is kept.
        gl10.glDeleteTextures(1, new int[] {
            textureId
        }, 0);
        loaded = false;
    }

    @Override
    public float[] layoutVertices(float x, float y, ScaleMode scaleMode)
    {
        ScreenScaler scaler = ScreenScaler.instance;
        float scaledWidth = scaler.getScaledX(frameWidth, scaleMode);
        float scaledHeight = scaler.getScaledY(frameHeight, scaleMode);
        // Passes x, x plus scaled width, y plus scaled height and y, e.g. origin (10, 20) with a
        // scaled 64 by 32 frame gives 10, 74, 52, 20.
        return GeometryUtil.createVertices(x, scaledWidth + x, scaledHeight + y, y);
    }

    @Override
    public void loadTexture(GL10 gl10)
    { 
        // A negative folder skips loading and loaded stays false.
        if (folder < 0)
        {
           
        }
        else if (!loaded)
        {    
            try
            { 
                AssetManager assetManager = DeviceSupport.getAssets();
                String path = sheet.getFolder(folder, group) + assetPath;
                // Open or read failures arrive as IOException and are rethrown as Error; a null
                // bitmap means the asset could not be decoded as an image.
                InputStream in = assetManager.open(path);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap == null)
                {
                    throw new Error("Bitmap decode failed " + path);
                }

                // Binding first makes the filter settings and the upload below apply to textureId.
                gl10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
                if (smoothFilter)
                {
                    gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                    gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                }
                else
                {
                    gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                    gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
                }

                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
                gl10.glGetError();
                // The pixels are in GL after texImage2D, so the bitmap's memory is freed right
                // away.
                bitmap.recycle();
                loaded = true;
            }
            catch (IOException ioexception)
            {
                throw new Error(ioexception);
            }
          
        }
    }


    @Override
    public float[] buildUvs()
    {
        return GeometryUtil.createUvs(0.0f, frameWidth, 0.0f, frameHeight, textureWidth, textureHeight);
    }

    @Override
    public int getTextureId()
    {
        return textureId;
    }

    @Override
    public int getFrameHeight()
    {
        return frameHeight;
    }

    @Override
    public void markUnloaded()
    {
        // Clears the flag only, leaving any GL texture in place; the next loadTexture uploads
        // again into the same textureId.
        loaded = false;
    }

    @Override
    public int getFrameWidth()
    {
        return frameWidth;
    }

    public int getTextureHeight()
    {
        return textureHeight;
    }

    public int getTextureWidth()
    {
        return textureWidth;
    }
}
