// Stand-in for the NetEase IM SDK (com.netease.nimlib): the audio/video device. A plain device:
// it keeps its switches (RTC, video, preview, mutes, speaker, mixing), the capturer and renderers,
// and reports joining and a connected call to the observers; no media is captured, sent or shown.
// Calls get their ids from the in-memory store, so the callee's accept2 finds the caller.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.impl.Nim;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one shared device whose flags gate each other. enableRtc comes first, and
 * startVideoPreview also needs enableVideo and a capturer; disableRtc resets all of it, chatId
 * included. No server is asked, unlike the SDK: call2 and accept2 decide at once from these flags
 * and the in-memory store, and post their results and channel events through Nim.post.
 */
public class AVChatManager {
    /** Failure code when the device (RTC) is not enabled. */
    private static final int CODE_DEVICE_OFF = -1;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<AVChatStateObserver> observers = new ArrayList<>();
    private final Map<String, Object> parameters = new HashMap<>();
    private final Map<String, AVChatSurfaceViewRenderer> remoteRenders = new HashMap<>();
    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean speaker;
    private boolean mixing;
    private AVChatVideoCapturer capturer;
    private AVChatSurfaceViewRenderer localRender;
    private long chatId;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    /** Stops everything and forgets capturer, renderers and parameters. */
    public boolean disableRtc() {
        stopVideoPreview();
        if (capturer != null) {
            capturer.dispose();
            capturer = null;
        }
        rtcEnabled = false;
        videoEnabled = false;
        mixing = false;
        localRender = null;
        remoteRenders.clear();
        parameters.clear();
        chatId = 0;
        return true;
    }

    public boolean enableVideo() {
        if (!rtcEnabled) {
            return false;
        }
        videoEnabled = true;
        return true;
    }

    public boolean disableVideo() {
        stopVideoPreview();
        videoEnabled = false;
        return true;
    }

    /** Starts the capturer that was set up; needs RTC and video enabled. */
    public boolean startVideoPreview() {
        if (!rtcEnabled || !videoEnabled || capturer == null) {
            return false;
        }
        if (!previewing) {
            capturer.startCapture(640, 480, 15);
            previewing = true;
        }
        return true;
    }

    public boolean stopVideoPreview() {
        if (previewing && capturer != null) {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        previewing = false;
        return true;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void setParameters(AVChatParameters params) {
        if (params != null) {
            parameters.putAll(params.asMap());
        }
    }

    public Object getParameter(String key) {
        return parameters.get(key);
    }

    public void setupVideoCapturer(AVChatVideoCapturer videoCapturer) {
        capturer = videoCapturer;
    }

    /** A null renderer detaches the local video. */
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        // The mirror and scalingType arguments are ignored in this stub, while the SDK uses them
        // to draw the video.
        localRender = render;
        return true;
    }

    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror,
                                          int scalingType) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
        }
        return true;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    public boolean startAudioMixing(String filePath, boolean loopBack, boolean replace, int cycle, float volume) {
        if (!rtcEnabled || filePath == null) {
            return false;
        }
        // Only a flag is set: the file is not opened, and loopBack, replace, cycle and volume are
        // ignored, whereas the SDK plays the file into the call audio.
        mixing = true;
        return true;
    }

    public boolean pauseAudioMixing() {
        boolean was = mixing;
        mixing = false;
        return was;
    }

    /**
     * Calls the account: the call gets an id and the device joins its channel (onJoinedChannel).
     * The call is connected when the callee accepts.
     */
    public void call2(final String account, final AVChatType type, final AVChatNotifyOption option,
                      final AVChatCallback<AVChatData> callback) {
        final int code;
        if (!rtcEnabled) {
            code = CODE_DEVICE_OFF;
        } else if (Nim.account() == null) {
            code = ResponseCode.RES_ETIMEOUT;
        } else if (account == null || account.isEmpty()) {
            code = ResponseCode.RES_EPARAM;
        } else {
            code = ResponseCode.RES_SUCCESS;
        }
        if (code != ResponseCode.RES_SUCCESS) {
            Nim.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(code);
                }
            });
            return;
        }
        chatId = Nim.newAVChat(account, type);
        final CallData data = new CallData(account, chatId, type, option == null ? null : option.extendMessage);
        Nim.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
        notifyJoined(null);
    }

    /** Answers a call: the device joins and reports the caller joined and the call connected. */
    public void accept2(long id, final AVChatCallback<Void> callback) {
        if (!rtcEnabled) {
            Nim.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(CODE_DEVICE_OFF);
                }
            });
            return;
        }
        chatId = id;
        String peer = Nim.avChatPeer(id);
        Nim.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
        notifyJoined(peer);
    }

    public void hangUp2(long id, final AVChatCallback<Void> callback) {
        // Hanging up only clears the current id and sends no event to any observer, while in the
        // SDK the other side learns of the hang-up.
        if (chatId == id) {
            chatId = 0;
        }
        if (callback != null) {
            Nim.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        }
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observers.remove(observer);
        if (register && observer != null) {
            observers.add(observer);
        }
    }

    /** Joined the channel; with a peer also the peer joined and the call is connected. */
    private void notifyJoined(final String peer) {
        Nim.post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : new ArrayList<>(observers)) {
                    observer.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0);
                }
                if (peer == null) {
                    return;
                }
                for (AVChatStateObserver observer : new ArrayList<>(observers)) {
                    observer.onUserJoined(peer);
                }
                for (AVChatStateObserver observer : new ArrayList<>(observers)) {
                    observer.onCallEstablished();
                }
            }
        });
    }

    private static class CallData implements AVChatData {
        private final String account;
        private final long chatId;
        private final AVChatType type;
        private final String extra;
        private final long timeTag = System.currentTimeMillis();

        CallData(String account, long chatId, AVChatType type, String extra) {
            this.account = account;
            this.chatId = chatId;
            this.type = type;
            this.extra = extra;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public long getChatId() {
            return chatId;
        }

        @Override
        public AVChatType getChatType() {
            return type;
        }

        @Override
        public long getTimeTag() {
            return timeTag;
        }

        @Override
        public String getExtra() {
            return extra;
        }

        @Override
        public String getPushSound() {
            return null;
        }
    }
}
