/*
 * Writes Logcat lines at error level under fixed per-area tags or a caller-supplied tag, splitting
 * long text through cutMessage. The shared static DEBUG_MODE flag, changed through setDebugMode,
 * gates only message, the t methods and both tag methods. severityError, json, db, login and the
 * process methods log regardless of the flag.
 */
package dalravex.customer.utils;

import android.util.Log;

/**
 * 友好打印的日志类
 *
 */
public class Logger {
	//基础
	public static boolean DEBUG_MODE = true;
	/** 登录相关 */
	public static final String TAG_LOGIN = "PushService100";
	/** 数据库相关 */
	public static final String TAG_DB = "PushService300";

    /** JSON相关 */
	public static final String TAG_JSON = "PushService150";

    //消息相关
    public static final String TAG_SEND_MESSAGE = "PushService200";

    //进程相关
    public static final String TAG_PROCESS1 = "PushService900";
    public static final String TAG_PROCESS2 = "PushService901";
    public static final String TAG_PROCESS3 = "PushService902";
    public static final String TAG_PROCESS4 = "PushService903";
    public static final String TAG_PROCESS5 = "PushService904";

	/** 临时打印 */
	public static final String TAG_TEMP1 = "PushService500";
	public static final String TAG_TEMP2 = "PushService501";
	public static final String TAG_TEMP3 = "PushService502";
	public static final String TAG_TEMP4 = "PushService503";
	public static final String TAG_TEMP5 = "PushService504";

	/** 严重错误 */
	public static final String TAG_SEVERITY_ERROR = "PushService999";
	
	/**
	 * 设置调试模式，关闭后仅停止受调试模式控制的日志输出
	 * @param debugMode
	 */
	public static void setDebugMode(boolean debugMode) {
		DEBUG_MODE = debugMode;
	}
	
	/**
	 * 输出错误信息
	 */
	public static void severityError(String msg) {
		// Bypasses cutMessage, so a long message goes to Log.e whole and is not split.
		Log.e(TAG_SEVERITY_ERROR, "<严重错误>"+msg);
	}

	/**
     * JSON日志
     * @param msg
     */
    public static void json(String msg) {
        cutMessage(msg, TAG_JSON);
    }

	/**
	 * 数据库日志
	 * @param msg
	 */
	public static void db(String msg) {
		cutMessage(msg, TAG_DB);
	}

	/**
	 * 登录日志
	 * @param msg
	 */
	public static void login(String msg) {
		cutMessage(msg, TAG_LOGIN);
	}

    /**
     * 消息相关日志
     * @param msg
     */
    public static void message(String msg) {
        if(DEBUG_MODE){cutMessage(msg, TAG_SEND_MESSAGE);}
    }

    /**
     * 进程日志
     * @param msg
     */
    public static void process(String msg) {
        cutMessage(msg, TAG_PROCESS1);
    }
    /**
     * 进程日志
     * @param msg
     */
    public static void process1(String msg) {
        // The process methods are offset by one: process uses TAG_PROCESS1, process1 writes under
        // TAG_PROCESS2, and so on up to process4 under TAG_PROCESS5.
        cutMessage(msg, TAG_PROCESS2);
    }
    /**
     * 进程日志
     * @param msg
     */
    public static void process2(String msg) {
        cutMessage(msg, TAG_PROCESS3);
    }
    /**
     * 进程日志
     * @param msg
     */
    public static void process3(String msg) {
        cutMessage(msg, TAG_PROCESS4);
    }
    /**
     * 进程日志
     * @param msg
     */
    public static void process4(String msg) {
        cutMessage(msg, TAG_PROCESS5);
    }

	/**
	 * 临时日志
	 * @param msg 
	 */
	public static void t(String msg) {
		if(DEBUG_MODE){cutMessage(msg, TAG_TEMP1);}
	}
	public static void t1(String msg) {
		if(DEBUG_MODE){cutMessage(msg, TAG_TEMP2);}
	}
	public static void t2(String msg) {
		if(DEBUG_MODE){cutMessage(msg, TAG_TEMP3);}
	}
	public static void t3(String msg) {
		if(DEBUG_MODE){cutMessage(msg, TAG_TEMP4);}
	}
	public static void t4(String msg) {
		if(DEBUG_MODE){cutMessage(msg, TAG_TEMP5);}
	}

	/**
	 * 自定义TAG的日志
	 * @param iTag TAG标记
	 */
	public static void tag(Class iTag,String msg) {
		// Uses the class's simple name, for example MoneyUtils, as the Logcat tag.
		if(DEBUG_MODE){cutMessage(msg, iTag.getSimpleName());}
	}

	/**
	 * 自定义TAG的日志
	 * @param iTag TAG标记
	 */
	public static void tag(String iTag,String msg) {
		if(DEBUG_MODE){cutMessage(msg, iTag);}
	}
	
	/**
	 * 切割长信息，避免Logcat对于长信息的截取和打印问题
	 * 
	 * @param msg
	 *            原始信息
	 * @param tag
	 *            Logcat标记
	 */
	public static void cutMessage(String msg, String tag) {
		if(msg == null){
			return ;
		}
		// Null input logs nothing; a message that is empty or only whitespace also produces no
		// line, because after trimming the loop never runs.
		msg = msg.trim();
		int index = 0;
		// Chunk length for each Log.e call; a 6000-character message goes out as three lines
		// covering 0-2500, 2500-5000 and 5000-6000.
		int maxLength = 2500;
		while (index < msg.length()) {
			// Once fewer than maxLength characters remain, substring(index) takes the rest, so no
			// index goes past the end.
			Log.e(tag,
					msg.length() <= index + maxLength ? msg.substring(index)
							: msg.substring(index, index + maxLength));
			index += maxLength;
		}

	}


}
