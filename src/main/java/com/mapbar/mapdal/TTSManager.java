/*
 * Coordinates speech output between a native voice engine and a Java player. init sets up
 * TTSPlayer and a Handler, then gives the internal event handler to the engine through nativeInit.
 * That handler's methods speak text, play sounds or force a stop; each one goes to an app-supplied
 * TTSPlayerListener when one is set and to TTSPlayer otherwise, and the play methods first check
 * the native force-stop flag. All state is static and shared, and many methods do nothing before
 * init or after cleanup. Volume and pause/resume calls pass straight through to TTSPlayer.
 */
package com.mapbar.mapdal;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

/**
 * TTS管理类
 */  
public final class TTSManager {
    /**
     * 错误类型
     */
    public class ErrorType
    {
        /**
         * Plain int codes; because the constants are compile-time constants, they are reachable as
         * TTSManager.ErrorType.none without an instance of the inner class.
         */
        public static final int none = 0; //没有错误
        public static final int fileError = 1; //文件读取错误
        public static final int isPlaying = 2; //正在播放
        public static final int initError = 3; //播放器初始化错误
        public static final int otherError = 4; //其他错误
    }
    
    /**
     * <p>功能描述: 抢占焦点策略</p>
     * @category 导航
     */
    public static class FocusLossStrategy {
    	
    	/**
    	 * 停止消息播放
    	 */
    	public static final int stopVoice = 0;
    	
    	/**
    	 * 减小消息音量
    	 */
    	public static final int weakerVoice = 1;
    }
    
    /**
     * TTS播放器
     */
    public interface TTSPlayerListener {
        /**
         * 播放TTS文本
         * @param text 文本
         */
        public void onPlayTTSText(String text);
        /**
         * 播放声音
         * @param filename 音频文件名
         */
        public void onPlaySound(String filename);
        /**
         * 在后台播放声音
         * @param filename 音频文件名
         * @return 返回播放的音频文件的时长
         */
        public int onPlaySoundInBackground(String filename);
        /**
         * 强制停止播放TTS
         */
        public void onForceStop();
    }
    
    /**
     * TTS播放器内部监听器
     */
    private interface InternalEventHandler {
        /**
         * 播放TTS文本
         * @param text 文本
         */
        public void onPlayTTSText(String text);
        /**
         * 播放声音
         * @param filename 音频文件名
         */
        public void onPlaySound(String filename);
        /**
         * 在后台播放声音
         * @param filename 音频文件名
         * @return 返回播放的音频文件的时长
         */
        public int onPlaySoundInBackground(String filename);
        /**
         * 强制停止播放TTS
         */
        public void onForceStop();
    }
    
    /**
     * TTS文本变化监听器
     */
    public interface TTSTextChangeListener {
    	/**
    	 * Called with the same text just before it is played, and only when the text is not
    	 * force-stopped.
    	 */
    	public void onTTSTextChange(String text);
    }
    
    private static final int TTS_SUCCESS = 0;
    private static final String TAG = "[TTSManger]";
    
    /**
     * When non-null, receives every playback callback in place of TTSPlayer and keeps
     * notifyAudioThread from waking TTSPlayer.
     */
    private static TTSPlayerListener mPlayerListener = null; //播放器监听器
    /**
     * Pending listener: setListener parks it here while playback is unfinished, and handleMessage
     * promotes it to mPlayerListener when the next message arrives.
     */
    private static TTSPlayerListener mAttemptPlayerListener = null;
    private static TTSRoleDescription mTtsRoleDescription = null; //TTS角色描述
    /**
     * Set by init and cleared by cleanup; it guards both against repeats and gates many public
     * calls.
     */
    private static boolean mInited = false; //是否初始化
    private static Handler mHandler = null; //处理器
    /**
     * This and the next field are Thread.sleep times in milliseconds around each spoken text;
     * values of 0 or below skip the sleep.
     */
    private static long mDelayedDurationBeforePlayTTS = 0;
    private static long mDelayedDurationAfterPlayTTS = 0;
    private static TTSTextChangeListener mTextChangeListener = null; //TTS文本变化监听器
    /**
     * Given to the native engine in init; each method runs on the thread that calls it, and
     * onPlayTTSText blocks that thread for the configured delays.
     */
    private static TTSManager.InternalEventHandler mInternalEventHandler = new TTSManager.InternalEventHandler() {
        /**
         * 播放TTS文本
         * @param text 文本
         */
        @Override
        public void onPlayTTSText(String text) {
            if (mDelayedDurationBeforePlayTTS > 0) {
                try {
                    // An interrupt only cuts the wait short; the exception is swallowed and
                    // speaking goes on.
                    Thread.sleep(mDelayedDurationBeforePlayTTS);
                } catch (InterruptedException e) {
                }
            }
            // Checked after the pre-delay, so a stop during the wait cancels the text. Example:
            // with a 500 ms pre-delay and a stop 200 ms in, neither listener is told and nothing
            // plays.
            if (!isForceStop()) {
                if (mTextChangeListener != null) { //TTS文本变化监听器
                    mTextChangeListener.onTTSTextChange(text);
                }
                if (mPlayerListener != null) { //播放器监听器
                    mPlayerListener.onPlayTTSText(text);
                } else {
                    TTSPlayer.playTTSText(text);
                }
                // The post-delay only runs when the text was not force-stopped.
                if (mDelayedDurationAfterPlayTTS > 0) {
                    try {
                        Thread.sleep(mDelayedDurationAfterPlayTTS);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        /**
         * 播放声音
         * @param filename 音频文件名
         */
        @Override
        public void onPlaySound(String filename) {
            if (!isForceStop()) {
                if (mPlayerListener != null) {
                    mPlayerListener.onPlaySound(filename);
                } else {
                    TTSPlayer.playSound(filename);
                }
            }
        }
        /**
         * 在后台播放声音
         * @param filename 音频文件名
         * @return 返回播放的音频文件的时长
         */
        @Override
        public int onPlaySoundInBackground(String filename) {
            // When stopped, nothing plays and the reported duration is 0.
            if (isForceStop()) { //强制停止
                return 0;
            }
            if (mPlayerListener != null) {
                return mPlayerListener.onPlaySoundInBackground(filename);
            } else {
                return TTSPlayer.playSoundInBackground(filename);
            }
        }
        /**
         * 强制停止播放TTS
         */
        @Override
        public void onForceStop() {
            // Not gated by isForceStop; the stop goes to the listener or TTSPlayer, just as the
            // other callbacks are routed.
            if (mPlayerListener != null) {
                mPlayerListener.onForceStop();
            } else {
                TTSPlayer.forceStop();
            }
        }
    };
    
    /**
     * 设置播放音量,TTSPlayer的音量分两种:
     * 精确音量(float:[0.0f,1.0f]),用于setPlayerVolume(float leftVolume, float rightVolume),
     * 和流类型音量(int:[0,max]),用于setStreamVolume(int volume)和setVolume(int volume)
     * @param volume 音量大小
     */
    public static void setVolume(int volume) {
        // Same call as setStreamVolume: it sets the integer stream volume, not the [0,1] player
        // volume.
        TTSPlayer.setStreamVolume(volume);
    }
    
    /**
     * 获取当前播放音量(输出流音量)
     */
    public static int getVolume() {
        return TTSPlayer.getStreamVolume();
    }
    
    /**
     * <p>描述:  设置抢占焦点策略 </p>
     * @param strategy
     * @return void
     */
    public static void setFocusLossStrategy(int strategy) {
    	TTSPlayer.setFocusLossStrategy(strategy);
    }
    
    /**
     * <p>描述: 设定输出流音量(对于播放类声音，应该选用STREAM_MUSIC和STREAM_NOTIFICATION) </p>
     * @param volume
     * @return void
     */
    public static void setStreamVolume(int volume) {
        TTSPlayer.setStreamVolume(volume);
    }
    
    /**
     * 获取输出流音量(对于播放类声音，应该选用STREAM_MUSIC和STREAM_NOTIFICATION)
     */
    public static int getStreamVolume() {
        return TTSPlayer.getStreamVolume();
    }
    
    /**
     * <p>描述: 设置自己音量，范围[0.0,1.0]</p>
     * @param leftVolume 左声道音量
     * @param rightVolume 右声道音量
     * @return void
     */
    public static void setPlayerVolume(float leftVolume, float rightVolume) {
        TTSPlayer.setPlayerVolume(leftVolume, rightVolume);        
    }
    
    /**
     * <p>描述: 获取播放器音量，传入参数为float数组的时候，会通过引用返回[0]和[1] </p>
     * @param volumes 存储左右音量的引用
     * @return void
     */
    public static void getPlayerVolume(float[] volumes) {
        TTSPlayer.getPlayerVolume(volumes);        
    }
    
    /**
     * <p>描述: 当前是否正在播放 </p>
     * @return boolean true/false--正在播放/没有播放
     * @category TTS
     */
    public static boolean isMediaPlaying() {
        return TTSPlayer.isMediaPlaying();
    }
    
    /**
     * 暂停播放
     */
    public static void pausePlay() {
        TTSPlayer.pausePlay();        
    }
    
    /**
     * 恢复播放音频
     */
    public static void resumePlay() {
        TTSPlayer.resumePlay();
    }
    
    /**
     * 初始化TTS播放器
     */
    protected static void init(android.media.AudioManager audioManager, int audioType) {
        // Later calls are ignored until cleanup clears mInited.
        if (!mInited) {
            TTSPlayer.init(audioManager, audioType);
            // The no-argument Handler binds to the calling thread's Looper and throws if that
            // thread has none, so handleMessage runs on the thread that called init.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The deferred listener becomes active before nativeCallback runs.
                    if (mAttemptPlayerListener != null) {
                        mPlayerListener = mAttemptPlayerListener;
                        mAttemptPlayerListener = null;
                    }
                    nativeCallback();
                }
            };
            // Default role, rebuilt with the same arguments by resetRole; setRole replaces it.
            mTtsRoleDescription = new TTSRoleDescription(1, "默认", null, 0);

            // mInited is set only after nativeInit returns, so gated calls made during it still
            // see false.
            nativeInit(mInternalEventHandler);
            mInited = true;
        }
    }

    /**
     * 设置播放器监听器
     */
    public static void setListener(TTSPlayerListener listener) {
        NativeEnv.enforceMainThread();
        // Example: while a text is still playing, the new listener waits in mAttemptPlayerListener
        // and the old one keeps receiving callbacks until a message reaches the Handler.
        if (TTSPlayer.isTTSPlayingCompeleted()) {
            mPlayerListener = listener;
        } else {
            mAttemptPlayerListener = listener;
        }
    }
    
    /**
     * 设置TTS文本变化监听器
     * @param listener TTS文本变化监听器
     */
    public static void setTTSTextChangeListener(TTSTextChangeListener listener) {
    	// Before init the listener is dropped, not stored, so it has to be set after init.
    	if (mInited) {
    		mTextChangeListener = listener;
    	}
    }
                
    public static void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        TTSPlayer.setOnAudioFocusChangeListener(listener);
    }
    
    /**
     * TTS播放结束回调（用于播放完成以后主线程再执行放一些其他操作）
     */
    @SuppressWarnings("unused")
    private static void sendMessageToMainThread() {
        // No Java code here calls it; it posts an empty message so handleMessage runs on the
        // Handler's thread.
        if (mInited && mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }
    
    /**
     * 通知播放器启动播放线程
     * @param immediately true/false马上/不马上
     */
    @SuppressWarnings("unused")
    private static void notifyAudioThread(boolean immediately) {
        // Wakes TTSPlayer's audio thread only when no external listener is taking the playback.
        if (mInited && mPlayerListener == null) {
            TTSPlayer.notifyAudioThread(immediately);
        }
    }
    
    /**
     * 清理TTS播放器
     */    
    protected static void cleanup() {

        // mInited is cleared first, so gated calls return their defaults while native cleanup
        // runs.
        if (mInited) {
            mInited = false;
            nativeCleanup();
            TTSPlayer.cleanup();  
        }
    }
    
    /**
     * 枚举角色
     */    
    public static TTSRoleDescription[] enumTTSRoles() {
        if (mInited) {
            return nativeEnumTTSRoles();
        } else {
            // An empty array, not null, before init.
            return new TTSRoleDescription[0];
        }
    }
    
    /**
     * 获取当前TTS播报的声音角色
     */  
    public static TTSRoleDescription getRole() {
        if (mInited) {
            return mTtsRoleDescription;
        } else {
            return null;
        }
    };
    
    /**
     * 设置当前TTS播报的声音角色
     */  
    public static void setRole(TTSRoleDescription role) {
        if (mInited) {
            // A null role throws NullPointerException here; the native role changes first, then
            // the description getRole returns.
            nativeSetTTSRoleByFileName(role.getFileName());
            synchronized (mTtsRoleDescription) {
                mTtsRoleDescription = role;
            }
        }
    };
    
    /**
     * 重置TTS角色
     */
    public static void resetRole() {
        if (mInited) {
            // The native role is reset before the Java description goes back to the default built
            // in init.
            nativeSetTTSRoleByFileName(null);
            synchronized (mTtsRoleDescription) {
                mTtsRoleDescription = new TTSRoleDescription(1, "默认", null, 0);
            }
        }
    }
    
    /**
     * TTS播放过程中调用Java引擎API会判断这个TTS是否是强制停止的
     */
    public static boolean isForceStop() {  
        // Returns false before init, so the internal handler's play methods then always proceed.
        if (mInited) {  
            return nativeIsForceStop();
        } else {
            return false;
        }
    }
    
    /**
     * 设置播放TTS前延时
     */
    public static void setDelayedDurationBeforePlayTTS(long delayedDuration) {
        mDelayedDurationBeforePlayTTS = delayedDuration;
    }
    
    /**
     * 设置播放TTS后延时
     */
    public static void setDelayedDurationAfterPlayTTS(long delayedDuration) {
        mDelayedDurationAfterPlayTTS = delayedDuration;
    }
    
    /**
     * 抢占焦点 
     */
    public static void enableRequestAudioFocus(boolean enable) {   
        // Like the next three methods, this is ignored before init and not remembered for later.
        if (mInited) {
            TTSPlayer.enableRequestAudioFocus(enable);
        }
    }
    
    public static void setDurationHint(int durationHint) {   
        if (mInited) {
            TTSPlayer.setDurationHint(durationHint);
        }
    }

    /**
     * 强制释放抢占到的音频焦点
     */
    public static void forceAbandonAudioFocus() {
        if (mInited) {
            TTSPlayer.abandonAllAudioFocus();
        }
    }
    
    public static void appendContentToTTSText(String ttsText) {
        if (mInited) {
            TTSPlayer.appendContentToTTSText(ttsText);
        }
    }
    
    /**
     * Native回调
     */
    private static native void nativeCallback();
    
    /**
     * 初始化Native播放引擎
     * @param eventHandler 监听器
     */    
    private static native void nativeInit(TTSManager.InternalEventHandler eventHandler);
    
    /**
     * 清理Native播放引擎
     */    
    private static native void nativeCleanup();
    
    /**
     * 枚举角色
     */    
    private static native TTSRoleDescription[] nativeEnumTTSRoles();
    
    /**
     * 播放TTS文本
     * @param ttsText
     */
    @SuppressWarnings("unused")
    private static native void nativePlayTTSText(String ttsText);
    
    /**
     * 设置内部监听器
     */
    private static native void nativeSetInternalListener(TTSManager.InternalEventHandler internalListener);

    /**
     * 根据声音角色文件名设置当前TTS播报的声音角色
     * @return void
     */
    private static native void nativeSetTTSRoleByFileName(java.lang.String fileName);
    
    /**
     * TTS播放过程中调用Java引擎API会判断这个TTS是否是强制停止的
     */
    private static native boolean nativeIsForceStop();
}
