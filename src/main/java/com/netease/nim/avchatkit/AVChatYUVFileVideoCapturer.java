/*
 * Feeds raw I420 frames read from a file into the SDK's external video capture pipeline, one frame
 * per tick on a background thread. The constructor checks the path, opens the file and derives the
 * frame delay. check() then confirms the file holds a whole number of frames and allocates the one
 * reusable frame buffer. startCapture starts a HandlerThread whose self-reposting runnable, under
 * the object lock, reads and pushes the next frame while the running flag is set, wrapping to the
 * start at end of file. pause/resume only flip that flag; stopCapture also ends the looper and
 * closes the channel.
 */
package com.netease.nim.avchatkit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.avchat.video.AVChatExternalVideoCapturer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public class AVChatYUVFileVideoCapturer extends AVChatExternalVideoCapturer {

	private static final String TAG = "YUVFileVideoCapturer";

	private final int mWidth;
	private final int mHeight;
	private final int mRotation;
	private final boolean mMirror;
	/**
	 * Defaults to 15 fps and is replaced only by a positive fps from the constructor.
	 */
	private int mFrameRate = 15;

	/**
	 * Gates frame reads without stopping the repost loop; compareAndSet makes each state change
	 * log once.
	 */
	private final AtomicBoolean mRunning = new AtomicBoolean(false);

	private Handler mFrameHandler;
	private FileInputStream mYUVInputStream;
	private FileChannel mYUVFileChannel;

	private ByteBuffer mByteBuffer;
	/**
	 * Byte offset of the next frame in the file; wrapped back to 0 once it reaches the file
	 * length.
	 */
	private long mPosition;
	private long mFileLen;
	private int mFrameCount = 0;

	/**
	 * Milliseconds between ticks; the default matches 15 fps, since 1000 / 15 = 66 in integer
	 * division.
	 */
	private int mFrameDelay = 66;

	public AVChatYUVFileVideoCapturer(String yuvFilePath, int width, int height, int fps, int rotation, boolean mirror) {
		if (TextUtils.isEmpty(yuvFilePath)) {
			throw new IllegalArgumentException("Invalid yuv file path!");
		}

		File yuvFile = new File(yuvFilePath);
		if (!yuvFile.exists() || !yuvFile.isFile() || !yuvFile.canRead()) {
			throw new IllegalArgumentException("Illegal yuv file!");
		}

		mWidth = width;
		mHeight = height;
		mRotation = rotation;
		mMirror = mirror;

		// If opening fails the stream stays null, check() returns at once, the channel stays null
		// and startCapture refuses to start.
		try {
			mYUVInputStream = new FileInputStream(yuvFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// A zero or negative fps keeps both defaults; fps 30 gives a delay of 1000 / 30 = 33 ms.
		if (fps > 0) {
			mFrameRate = fps;
			mFrameDelay = 1000 / mFrameRate;
		}

		check();

	}

	private void check() {
		if (mYUVInputStream == null) {
			return;
		}
		mYUVFileChannel = mYUVInputStream.getChannel();

		try {
			long l = mYUVFileChannel.size();
			// Passes when the file length is a multiple of the frame size. The buffer holds one frame of
			// width*height*3/2 bytes, so 640x480 gives 460800. On failure the channel stays null,
			// so startCapture refuses to run.
			if (l % (mWidth * mHeight * 3 / 2) != 0) {
				Log.e(TAG, "check I420 format failed, please check file!");
				mYUVInputStream.close();
				mYUVInputStream = null;
				mYUVFileChannel = null;
			} else {
				// init buffer
				mByteBuffer = ByteBuffer.allocate(mWidth * mHeight * 3 / 2);
				mFileLen = l;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
		// do nothing
	}

	@Override
	public void startCapture(int width, int height, int frameRate) {
		if (mYUVFileChannel == null) {
			Log.e(TAG, "cannot start");
			return;
		}
		// Only the first call builds the thread; further calls do nothing while the handler
		// exists, and after stopCapture the closed channel stops startCapture earlier.
		if (null == mFrameHandler) {
			HandlerThread handlerThread = new HandlerThread("yuv-file-reader");
			handlerThread.start();
			mFrameHandler = new Handler(handlerThread.getLooper());

			mFrameHandler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (AVChatYUVFileVideoCapturer.this) {
						if (mRunning.get()) {
							getAndPushFrame();
						}

						// This takes the same lock as quit() and closeFile(), so no repost happens once
						// the handler is cleared and no read overlaps the close.
						if (mFrameHandler != null) {
							mFrameHandler.postDelayed(this, mFrameDelay);
						}
					}
				}
			});

			// Set running only after the loop is posted; a tick that sees the flag still false
			// just reposts itself.
			resume();
		}
	}

	@Override
	public void stopCapture() throws InterruptedException {
		// Pausing first stops reads, quitting the looper stops reposts, and only then is the
		// channel closed.
		pause();
		quit();
		closeFile();

		Log.i(TAG, "stopCapture, frame count: " + mFrameCount);
	}

	@Override
	public void changeCaptureFormat(int width, int height, int framerate) {}

	public void pause() {
		if (mRunning.compareAndSet(true, false)) {
			Log.i(TAG, "paused");
		}
	}

	public void resume() {
		if (mRunning.compareAndSet(false, true)) {
			Log.i(TAG, "resumed");
		}
	}

	private synchronized void quit() {
		if (null != mFrameHandler) {
			mFrameHandler.getLooper().quit();
			mFrameHandler = null;
		}
	}

	/**
	 * Runs on the reader thread under the object lock. A positional read of up to one frame leaves
	 * the channel's own position alone. For a 640x480 file of three frames, 1382400 bytes, the
	 * third read brings mPosition to 1382400 and it resets to 0, so playback loops. An IOException
	 * leaves read at 0, so nothing is pushed and the offset does not move.
	 */
	void getAndPushFrame() {
		mByteBuffer.clear();

		int read = 0;
		try {
			read = mYUVFileChannel.read(mByteBuffer, mPosition);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mByteBuffer.flip();
		mPosition += read;

		if (mPosition >= mFileLen) {
			mPosition = 0;
		}

		if (read > 0) {
			mFrameCount++;

			// The SDK is told capture started once, on the first frame that actually has bytes.
			if (mFrameCount == 1) {
				onCapturerStarted(true);
			}

			// Passes the buffer's backing array with the bytes read, and the same array is
			// refilled on the next tick.
			onByteBufferFrameCaptured(mByteBuffer.array(),
					read, mWidth, mHeight, mRotation, mFrameRate, 1, SystemClock.elapsedRealtime(), mMirror);
		}
	}

	/**
	 * Synchronized like the frame runnable, so the channel cannot close in the middle of a read.
	 */
	private synchronized void closeFile() {
		if (mYUVFileChannel != null) {
			try {
				mYUVFileChannel.close();
				mYUVFileChannel = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
