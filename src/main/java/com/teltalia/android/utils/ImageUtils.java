/*
 * Loads images from file paths or content URIs, downsampled by powers of two toward a target size:
 * 1000×1000 for uploads, or the screen size. It then offers resizing and JPEG encoding. Each load
 * makes two passes: a bounds-only decode to learn the dimensions, then the real decode with the
 * inSampleSize from calculateInSampleSize. The resize and encode helpers recycle the input bitmap
 * whenever they produce a new one, so callers must not use the original afterwards.
 * ContextHolder's context must be ready when the class loads.
 */
package com.teltalia.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils
{
	private static Resources res = ContextHolder.getContext().getResources();

	public static Bitmap loadBitmapScaledToUpload(String imagePath)
	{
		// A gallery pick comes as a content uri rather than a file path.
		if (imagePath.startsWith("content:"))
			return loadBitmapScaledToUpload(Uri.parse(imagePath));
		// The target only steers the sample size. The decoded bitmap can be larger, since sampling
		// keeps half of each side above the target.
		int imageWidth = 1000;
		int imageHeight = 1000;
		return loadScaledBitmap(imageWidth, imageHeight, imagePath);
	}

	public static Bitmap loadBitmapScaledToUpload(Uri imagePath)
	{
		int imageWidth = 1000;
		int imageHeight = 1000;
		return loadScaledBitmap(imageWidth, imageHeight, imagePath);
	}

	public static Bitmap loadScaledBitmap(int imageWidth, int imageHeight, String imagePath)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This starting value is replaced by calculateInSampleSize before the real decode. The
		// first pass only reads the bounds.
		options.inSampleSize = 8;

		options.inJustDecodeBounds = true;
		// In bounds-only mode decodeFile returns no bitmap and fills outWidth and outHeight.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options, imageWidth, imageHeight);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		return bitmap;
	}

	public static Bitmap loadScaledBitmap(int imageWidth, int imageHeight, Uri imagePath)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;

		options.inJustDecodeBounds = true;
		InputStream in = null;
		try
		{
			in = ContextHolder.getContext().getContentResolver().openInputStream(imagePath);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		// Returns null when the URI cannot be opened.
		if (in == null)
			return null;

		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);

		options.inSampleSize = calculateInSampleSize(options, imageWidth, imageHeight);
		// The first stream was consumed reading the bounds, so open it again
		try
		{
			in.close();
			in = ContextHolder.getContext().getContentResolver().openInputStream(imagePath);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		options.inJustDecodeBounds = false;
		// The second pass decodes with the computed sample size from the newly opened stream.
		bitmap = BitmapFactory.decodeStream(in, null, options);
		try
		{
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}


	public static Bitmap loadBitmapScaledToFitScreen(String imagePath)
	{
		int imageWidth = ResourceUtils.getDisplayMetrics().widthPixels;
		int imageHeight = ResourceUtils.getDisplayMetrics().heightPixels;
		return loadScaledBitmap(imageWidth, imageHeight, imagePath);
	}

	public static Bitmap loadBitmapScaledToFitScreen(Uri imagePath)
	{
		int imageWidth = ResourceUtils.getDisplayMetrics().widthPixels;
		int imageHeight = ResourceUtils.getDisplayMetrics().heightPixels;
		return loadScaledBitmap(imageWidth, imageHeight, imagePath);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 4000×3000 image with 1000×1000 requested gives halves of 2000×1500. At 1 both
		// halves are above 1000, so the size becomes 2; 1500/2 = 750 fails, so it stops at 2 and
		// the decode is 2000×1500.
		if (height > reqHeight || width > reqWidth)
		{

			final int heightRatio = height / 2;
			final int widthRatio = width / 2;

// Largest power of two that keeps both half dimensions above the
// requested height and width.
			while ((heightRatio / inSampleSize) > reqHeight
					&& (widthRatio / inSampleSize) > reqWidth)
			{
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static byte[] convertBitmapToByteArray(Bitmap bitmapPic)
	{
		ByteArrayOutputStream imageByteArray = new ByteArrayOutputStream();
		// Encodes as JPEG at quality 100, which drops any alpha channel. The bitmap is recycled
		// afterwards, so the caller keeps only the bytes.
		bitmapPic.compress(Bitmap.CompressFormat.JPEG, 100, imageByteArray);
		byte[] imageInByte = imageByteArray.toByteArray();
		try
		{
			imageByteArray.close();
			bitmapPic.recycle();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return imageInByte;
	}

	public static Bitmap resizeKeepingRatio(Bitmap bitmap, int maxImageWidthPixel)
	{
		// ratio is the longest side divided by the limit. Example: 3000×1500 with a 2000 limit
		// gives 1.5, so the result is 2000×1000.
		float ratio = Math.max(bitmap.getWidth(), bitmap.getHeight()) * 1.0f / maxImageWidthPixel;
		return resize(bitmap, (int) (bitmap.getWidth() / ratio), (int) (bitmap.getHeight() / ratio));
	}

	private static Bitmap resize(Bitmap bitmap, int width, int height)
	{
		Bitmap output = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// The source is recycled, so only the scaled output stays usable.
		bitmap.recycle();

		return output;
	}

	private static final int MAX_IMAGE_WIDTH_PIXEL = 1000;

	public static Bitmap resizeBitmapForProfilePic(Bitmap bitmap)
	{
		if (bitmap.getWidth() <= MAX_IMAGE_WIDTH_PIXEL && bitmap.getHeight() <= MAX_IMAGE_WIDTH_PIXEL)
			return bitmap;
		// Scales to a 1000×1000 square whatever the aspect ratio, so non-square images are
		// stretched.
		return resize(bitmap, MAX_IMAGE_WIDTH_PIXEL, MAX_IMAGE_WIDTH_PIXEL);
	}

	private static final int COLLECTION_COVER_MAX_WIDTH = 2000;

	public static Bitmap resizeBitmapForCollectionCover(Bitmap bitmap)
	{
		if (bitmap.getWidth() <= COLLECTION_COVER_MAX_WIDTH && bitmap.getHeight() <= COLLECTION_COVER_MAX_WIDTH)
			return bitmap;
		// Also scales to a fixed 2000×2000 square, regardless of aspect ratio.
		return resize(bitmap, COLLECTION_COVER_MAX_WIDTH, COLLECTION_COVER_MAX_WIDTH);
	}

	public static Bitmap resizeBitmapForPost(Bitmap bitmap)
	{
		// The limit is 2000 px on each side. Unlike the profile and cover helpers, this keeps the
		// aspect ratio by scaling the longer side to 2000.
		if (bitmap.getWidth() <= MAX_IMAGE_WIDTH_PIXEL * 2 && bitmap.getHeight() <= MAX_IMAGE_WIDTH_PIXEL * 2)
			return bitmap;
		return resizeKeepingRatio(bitmap, MAX_IMAGE_WIDTH_PIXEL * 2);
	}
}
