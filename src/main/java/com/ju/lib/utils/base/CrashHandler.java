/*
 * Catches uncaught exceptions process-wide: init installs the singleton as default handler and
 * keeps the previous one as fallback. On a crash the stack trace, causes included, goes to the
 * ExceptionObserver, a process kill is posted 1.5 s later on mHandler, and uncaughtException
 * itself kills the process after a 3 s sleep.
 */
package com.ju.lib.utils.base;

import android.content.Context;
import android.os.Handler;

import com.ju.lib.utils.log.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕捉全局未处理的异常，交给ExceptionObserver处理后退出进程
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	
	private Context mContext; 
	private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
	private static CrashHandler mCrashHandler = null; // 只有一个实列

	private ExceptionObserver mExceptionObserver;
	
	private CrashHandler() {
	}

	/**
	 * Created on first call, with no locking.
	 */
	public static CrashHandler getInstance() {
		if (mCrashHandler == null) {
			mCrashHandler = new CrashHandler();
		}
		return mCrashHandler;
	}

	/**
	 * Nothing is intercepted until this runs.
	 */
	public void init(Context context,ExceptionObserver observer) {
		mContext = context;
		mExceptionObserver = observer; 
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so any real exception takes the
		// custom branch.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			LogUtil.i(TAG, "--zyl7a--系统默认的异常处理器来处理异常-- ");
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			LogUtil.i(TAG, "--zyl7a-- 自定义异常处理器--");
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				LogUtil.i(TAG, "--zyl7--Error--");
			}

			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

	}

	/**
	 * 自定义的错误处理，收集错误信息
	 * @param e
	 * @return  true:已处理错误     false 未处理
	 */
	private boolean handleException(final Throwable e) {
		if(null == e){
			return false;
		}
		LogUtil.i(TAG, "--zyl7a--handleException 1mf2--");
		e.printStackTrace();
		writeExceptionLog(e);
		return true;
	}
	

	public interface ExceptionObserver{
		void onFindException(String errorMsg,String errorMsg2);
	}
	
	
	public void writeExceptionLog(final Throwable e){
		if(null != mExceptionObserver){
			String textThrowable = e.toString();
			StringWriter stringWriter = new StringWriter();
			PrintWriter writer = new PrintWriter(stringWriter);
			e.printStackTrace(writer);
			Throwable cause = e.getCause();
			
			// 循环把exception信息写入到流中
			 int i = 0;
	        while (cause != null) {
	            cause.printStackTrace(writer);
	            cause = cause.getCause();
	            // Stops after 1001 causes so a cyclic cause chain cannot loop forever.
	            if (++i > 1000) {
	                break;
	            }
	        }
	        
	        writer.close();
	        String result = stringWriter.toString();
	        LogUtil.i(TAG, textThrowable+result);
	        mExceptionObserver.onFindException(textThrowable, result);
		}
        // Scheduled whether or not an observer is set.
        mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}, 1500);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance,
	 * which must have one.
	 */
	private Handler mHandler = new Handler();
}
