package com.lanvalio.srt;

/** JNI library. */
public class SRTLib {
    /**
     * The name passed to System.loadLibrary has no "lib" prefix or file extension. The runtime
     * maps it to the platform file name, so renaming it means renaming the native library too.
     */
    public static final String LIB_NAME = "lanvalio-srt";
    // No native library is built here: the class still loads, and its native calls throw
    // UnsatisfiedLinkError, so only SRT streaming is unavailable.
    static { try { System.loadLibrary(LIB_NAME); } catch (UnsatisfiedLinkError e) { android.util.Log.w("SRTLib", "lib" + LIB_NAME + " not found", e); } }
    
    /**
     * A socket handle of -1 means creation failed. Valid handles returned by createSocket and
     * createAVSocket are compared against this value.
     */
    public static final int INVALID_SOCK = -1;
    /**
     * Most int-returning native calls report failure as -1. After a failure, getLastError gives
     * the text of the most recent error.
     */
    public static final int ERROR = -1;

    /**
     * Log levels follow syslog numbering, where a lower value is more severe. Passing LOG_WARNING
     * (4) to setLogLevel keeps levels 0 through 4.
     */
    public static final int LOG_EMERG = 0;
    public static final int LOG_ALERT = 1;
    public static final int LOG_CRIT = 2;
    public static final int LOG_ERR = 3;
    public static final int LOG_WARNING = 4;
    public static final int LOG_NOTICE = 5;
    public static final int LOG_INFO = 6;
    public static final int LOG_DEBUG = 7;
    
    // Additional level, even more verbose than debug
    public static final int LOG_TRACE = 8;
    
    /**
     * Log facility ids are not contiguous, since 9, 12 and other values are skipped. Each value
     * must equal the native facility number used by addLogFA and delLogFA, so do not renumber
     * them.
     */
    public static final int SRT_LOGFA_GENERAL = 0;   // gglog
    public static final int SRT_LOGFA_SOCKMGMT = 1; // sockmgmt (socket management)
    public static final int SRT_LOGFA_CONN = 2; // conn (connection establishment)
    public static final int SRT_LOGFA_XTIMER = 3; // xtimer (checkTimer routine and around)
    public static final int SRT_LOGFA_TSBPD = 4; // tsbpd (TimeStamp-Based Packet delivery)
    public static final int SRT_LOGFA_RSRC = 5;  // rsrc (system resource allocation and management)
    public static final int SRT_LOGFA_HAICRYPT = 6;  // haicrypt (haicrypt module logging)    
    public static final int SRT_LOGFA_CONGEST = 7; // congest (congestion control)
    public static final int SRT_LOGFA_PFILTER = 8;  // pfilter (packet filter)    
    /**
     * The gap between 8 and 10 is deliberate; 9 is not defined here.
     */
    public static final int SRT_LOGFA_APPLOG = 10; // applog (Application Log)
    public static final int SRT_LOGFA_API_CTRL = 11;    // api.ctrl        
    public static final int SRT_LOGFA_QUE_CTRL = 13;    // que.ctrl
    public static final int SRT_LOGFA_EPOLL_UPD = 16;   // threads.epoll.upd               
    public static final int SRT_LOGFA_API_RECV = 21;    // api.recv
    public static final int SRT_LOGFA_BUF_RECV = 22;    // buf.recv
    public static final int SRT_LOGFA_QUE_RECV = 23;    // que.recv            
    public static final int SRT_LOGFA_CHN_RECV = 24;    // chn.recv    
    public static final int SRT_LOGFA_GRP_RECV = 25;   // grp.recv          
    public static final int SRT_LOGFA_API_SEND = 31;   // api.send    
    public static final int SRT_LOGFA_BUF_SEND = 32;   // buf.send    
    public static final int SRT_LOGFA_QUE_SEND = 33;   // que.send    
    public static final int SRT_LOGFA_CHN_SEND = 34;   // chn.send    
    public static final int SRT_LOGFA_GRP_SEND = 35;   // grp.send    
    public static final int SRT_LOGFA_INTERNAL = 41;   // internal.ttimer (TimerCheck and around)
    public static final int SRT_LOGFA_QUE_MGMT = 43;   // internal.que
    public static final int SRT_LOGFA_CHN_MGMT = 44;  // internal.chn
    public static final int SRT_LOGFA_GRP_MGMT = 45;   // internal.grp
    public static final int SRT_LOGFA_EPOLL_API = 46; // threads.epoll.api

    /**
     * Option ids are passed unchanged to setSockFlag and getSockFlagInt/Bool, so they must match
     * the native option enumeration exactly. They are not sequential.
     */
    public static final int SRTO_MSS = 0; 	        // the Maximum Transfer Unit
    public static final int SRTO_SNDSYN = 1;        // if sending is blocking
    public static final int SRTO_RCVSYN = 2;        // if receiving is blocking
    public static final int SRTO_SNDBUF = 5;        // send buffer size
    public static final int SRTO_RCVBUF = 6;        // receive buffer size
    public static final int SRTO_MAXBW = 16;        // maximum bandwidth (bytes per second) that the connection can use
    /**
     * Boolean options such as this one take the setSockFlag(int, int, boolean) overload. Sizes and
     * times take the int overload.
     */
    public static final int SRTO_TSBPDMODE = 22;    // enable receiver pacing
    public static final int SRTO_LATENCY = 23;      // TsbPd receiver delay to absorb burst of missed packet retransmission
    public static final int SRTO_TLPKTDROP = 31;
    /**
     * The connect timeout is in milliseconds, so 3000 means three seconds.
     */
    public static final int SRTO_CONNTIMEO = 36;	// connect timeout in milliseconds
    /**
     * SRTO_PEERLATENCY (44) is numbered after SRTO_RCVLATENCY (43) even though it is listed first.
     * Keep each value as it is, not the order.
     */
    public static final int SRTO_PEERLATENCY = 44;  // minimum receiver latency to be requested by sender
    public static final int SRTO_RCVLATENCY = 43;   // latency requested by receiver
    public static final int SRTO_PAYLOADSIZE = 49;  // maximum payload size sent in one UDP packet (0 if unlimited)
    public static final int SRTO_TRANSTYPE = 50;    // transmission type
    
    //   SRT_TRANSTYPE::SRTT_LIVE          
    public static final int SRTT_LIVE = 0;

    /**
     * These are the socket states returned by getSockState. Numbering starts at 1, not 0.
     */
    public static final int SRTS_INIT = 1;
    public static final int SRTS_OPENED = 2;
    public static final int SRTS_LISTENING = 3;
    public static final int SRTS_CONNECTING= 4;
    public static final int SRTS_CONNECTED= 5;
    public static final int SRTS_BROKEN= 6;
    public static final int SRTS_CLOSING= 7;
    public static final int SRTS_CLOSED= 8;
    public static final int SRTS_NONEXIST= 9;

    /**
     * Epoll flags are single bits and combine with OR. For example, IN | ERR = 0x9. Bit 0x2 is not
     * defined here.
     */
    public static final int SRT_EPOLL_IN = 0x1;
    public static final int SRT_EPOLL_OUT = 0x4;
    public static final int SRT_EPOLL_ERR = 0x8;

    /**
     * With clear set to true, the interval ("local") counters restart after this read. The totals
     * keep accumulating.
     */
    public native CBytePerfMon bstats(int sock, boolean clear); 
    public native int closeSocket(int sock);
    /**
     * The sid string is sent as the stream id when connecting. The call returns ERROR on failure.
     */
    public native int connect(int sock, String ip, int port, String sid);
    /**
     * cleanup pairs with startup. Call it once no sockets remain open.
     */
    public native int cleanup();
    public native int createSocket();  
    public native void addLogFA(int fa);
    public native void delLogFA(int fa);
    public native String getLastError();
    public native boolean getSockFlagBool(int sock, int flag);
    public native int getSockFlagInt(int sock, int flag);
    public native int getSockState(int sock);
    public native void setLogLevel(int level);
    public native int setSockFlag(int sock, int flag, boolean val);
    public native int setSockFlag(int sock, int flag, int val);  
    /**
     * Call startup before createSocket or any other socket call.
     */
    public native int startup();   

    /**
     * The dts and pts values are taken as given and are not checked here. type selects which
     * stream the sample belongs to. The call returns ERROR on failure.
     */
    public native int appendSample(int sock, int type, long dts, long pts, byte[] data);
    /**
     * This is the AV counterpart of connect. It works on a handle from createAVSocket, not
     * createSocket.
     */
    public native int connectAVSocket(int sock, String ip, int port, String sid);
    public native int createAVSocket();
	public native int closeAVSocket(int sock);
	public native int send(int sock, byte[] data);
	/**
	 * Call startupAV before createAVSocket and the stream setup calls.
	 */
	public native int startupAV();   
	/**
	 * Audio and video streams are added to the AV socket. The int result follows the same -1
	 * failure convention as the other native calls.
	 */
	public native int addAudioStream(int sock, int sampleRate, int channels, int frameSize, int sampleSize);
	public native int addVideoStream(int sock, int width, int height, int type, int chroma, int rate);
		
	/** Collects internal statistics. */
    public static class CBytePerfMon
    {
        // global measurements
        public long msTimeStamp;               // time since the UDT entity is started, in milliseconds
        /**
         * The long counters here keep counting past the int range, while the int counters beside
         * them do not.
         */
        public long pktSentTotal;              // total number of sent data packets, including retransmissions
        public long pktRecvTotal;              // total number of received packets
        public int pktSndLossTotal;            // total number of lost packets (sender side)
        public int pktRcvLossTotal;            // total number of lost packets (receiver side)
        public int pktRetransTotal;            // total number of retransmitted packets
        public int pktSentACKTotal;            // total number of sent ACK packets
        public int pktRecvACKTotal;            // total number of received ACK packets
        public int pktSentNAKTotal;            // total number of sent NAK packets
        public int pktRecvNAKTotal;            // total number of received NAK packets
        public long usSndDurationTotal;        // total time duration when UDT is sending data (idle time exclusive)

        // local measurements
        public long pktSent;                   // number of sent data packets, including retransmissions
        /**
         * The interval counters cover only the span since the last bstats call with clear set to
         * true.
         */
        public long pktRecv;                   // number of received packets
        public int pktSndLoss;                 // number of lost packets (sender side)
        public int pktRcvLoss;                 // number of lost packets (receiver side)
        public int pktRetrans;                 // number of retransmitted packets
        public int pktRcvRetrans;              // number of retransmitted packets received
        public int pktSentACK;                 // number of sent ACK packets
        public int pktRecvACK;                 // number of received ACK packets
        public int pktSentNAK;                 // number of sent NAK packets
        public int pktRecvNAK;                 // number of received NAK packets
        /**
         * This rate is in megabits per second, not megabytes.
         */
        public double mbpsSendRate;            // sending rate in Mb/s
        public double mbpsRecvRate;            // receiving rate in Mb/s
        public long usSndDuration;             // busy sending time (i.e., idle time exclusive)

        // instant measurements
        public double usPktSndPeriod;          // packet sending period, in microseconds
        public int pktFlowWindow;              // flow window size, in number of packets
        public int pktCongestionWindow;        // congestion window size, in number of packets
        public int pktFlightSize;              // number of packets on flight
        public double msRTT;                   // RTT, in milliseconds
        public double mbpsBandwidth;             // estimated bandwidth, in Mb/s
        public int byteAvailSndBuf;            // available UDT sender buffer size
        public int byteAvailRcvBuf;            // available UDT receiver buffer size
        public int byteMSS;                    // MTU

        /**
         * Sender buffer occupancy is given in three units: packets, bytes and milliseconds.
         */
        public int pktSndBuf;                  // UnACKed packets in UDT sender
        public int byteSndBuf;                 // UnACKed bytes in UDT sender
        public int msSndBuf;                   // UnACKed timespan (msec) of UDT sender
        public int msSndTsbPdDelay;            // Timestamp-based Packet Delivery Delay
        public int pktRcvBuf;                  // Undelivered packets in UDT receiver
        public int byteRcvBuf;                 // Undelivered bytes of UDT receiver
        public int msRcvBuf;                   // Undelivered timespan (msec) of UDT receiver
        public int msRcvTsbPdDelay;            // Timestamp-based Packet Delivery Delay

        public int pktSndFilterExtraTotal;    // number of control packets supplied by packet filter
        public int pktRcvFilterExtraTotal;    // number of control packets received and not supplied back
        public int pktRcvFilterSupplyTotal;   // number of packets that the filter supplied extra (e.g. FEC rebuilt)
        public int pktRcvFilterLossTotal;     // number of packet loss not coverable by filter

        /**
         * These are the interval versions of the filter totals above.
         */
        public int pktSndFilterExtra;          // number of control packets supplied by packet filter
        public int pktRcvFilterExtra;          // number of control packets received and not supplied back
        public int pktRcvFilterSupply;         // number of packets that the filter supplied extra (e.g. FEC rebuilt)
        public int pktRcvFilterLoss;           // number of packet loss not coverable by filter

        public long byteSent;                   // number of sent data bytes, including retransmissions
        public long byteRecv;                   // number of received bytes
        public long byteRetrans;                // number of retransmitted bytes
        public long byteSndDrop;                // number of too-late-to-send dropped bytes
        public long byteRcvDrop;                // number of too-late-to play missing bytes (estimate based on timestamps)
        public long byteRcvLoss;                // number of lost bytes

        public long byteSentTotal;              // total number of sent data bytes, including retransmissions
        public long byteRecvTotal;              // total number of received bytes
        public long byteRcvLossTotal;           // total number of lost bytes

        public long byteRetransTotal;            // total number of retransmitted bytes
        public long byteSndDropTotal;           // total number of too-late-to-send dropped bytes
        public long byteRcvDropTotal;            // total number of too-late-to play missing bytes (estimate based on timestamps)
        public long byteRcvUndecrypt;            // number of undecrypted bytes
        public long byteRcvUndecryptTotal;      // total number of undecrypted bytes
        public int pktSndDrop;                  // number of too-late-to-send dropped packets
        public int pktRcvDrop;                  // number of too-late-to play missing packets
        public int pktRcvUndecrypt;            	// number of undecrypted packets
        public int pktSndDropTotal;             // total number of too-late-to-send dropped packets
        public int pktRcvDropTotal;             // total number of too-late-to play missing packets
        public int pktRcvUndecryptTotal;        // total number of undecrypted packets
        /**
         * Unique counters exclude retransmitted duplicates, so they can be lower than byteRecv and
         * the matching packet counts.
         */
        public long byteRecvUniqueTotal;        // total number of unique received bytes
        public long byteRecvUnique;             // number of unique received bytes
        public long byteSentUniqueTotal;        // total number of unique sent bytes
        public long byteSentUnique;             // number of unique sent bytes
        public long pktRecvUniqueTotal;         // total number of unique received packets
        public long pktRecvUnique;              // number of unique received packets
        public long pktSentUniqueTotal;         // total number of unique sent packets
        public long pktSentUnique;              // number of unique sent packets

        public double pktRcvAvgBelatedTime;     // Accumulated difference between the current time and the time-to-play of a packet that is received late
        public long pktRcvBelated;              // Number of received AND IGNORED packets due to having come too late

        /**
         * No unit comment is given for this field or for pktReorderTolerance.
         */
        public int pktReorderDistance;

        public int pktReorderTolerance;

        /**
         * This matches the bandwidth cap configured with SRTO_MAXBW.
         */
        public double mbpsMaxBW;                // Configured maximum bandwidth
    }
}
