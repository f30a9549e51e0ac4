/*
 * Runs Bluetooth LE buttons for an app as a single process-wide manager. init wires together a
 * BleHelper for radio access, a TaskQueue that loads and saves buttons, a SessionManager that
 * derives pairing keys on a background looper, and a queue for analytics events. For each button,
 * a ButtonConnection receives the GATT callbacks. The chain runs from connect to service
 * discovery, then a name or config read, then the authentication reply, then a nonce exchange or a
 * signed pairing check. It ends at protocol step 2, where signed button events and config
 * notifications are decoded and passed to the button's listener. Shared per-button state lives on
 * FlicButton and is guarded by synchronizing on the button object. Outgoing commands all pass
 * through writeCommand, which signs them once pairingId and pairingKey are set.
 */
package io.selrera.poiclib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelUuid;

import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Obtained only through getManager. init must run first, because bleHelper, taskQueue and
 * buttonsByAddress stay null until then and most instance methods dereference them.
 */
public final class FlicManager {

    static final Utils.Logger LOG = Utils.Logger.getLogger(FlicManager.class);

    /**
     * These mirror the BluetoothAdapter state values, so callers can compare getBluetoothState and
     * onBluetoothStateChange results without importing the adapter class.
     */
    public static final int BLUETOOTH_STATE_OFF = BluetoothAdapter.STATE_OFF;
    public static final int BLUETOOTH_STATE_TURNING_OFF = BluetoothAdapter.STATE_TURNING_OFF;
    public static final int BLUETOOTH_STATE_ON = BluetoothAdapter.STATE_ON;
    public static final int BLUETOOTH_STATE_TURNING_ON = BluetoothAdapter.STATE_TURNING_ON;

    /**
     * Protocol state machine for one button link. protocolStep 0 means the authentication reply or
     * nonce exchange is pending. Step 1 means a pairing key has been derived and awaits the
     * button's 0x02 confirmation. Step 2 means the session is established and signed events are
     * accepted.
     */
    public final class ButtonConnection extends BleHelper.ConnectionCallback {

        /**
         * Set in onConnected and cleared by the first onServicesDiscovered, so a repeated
         * discovery callback is ignored.
         */
        private boolean discoveryPending;
        private int protocolStep;
        /**
         * Random nonce sent in NonceRequest by resetSession; later handed to SessionManager.pair
         * together with the button's values.
         */
        private byte[] sessionNonce;
        /**
         * Bytes 1..8 of a 0x00 config notification; the same array also becomes
         * button.sessionNonce.
         */
        private byte[] clientNonce;
        /**
         * nonceReceived and secret must both be set, from the 0x00 and 0x01 notifications in
         * either order, before pairing is attempted.
         */
        private boolean nonceReceived;
        private byte[] secret;
        /**
         * Result of SessionManager.pair. It is copied to the button only when the button confirms
         * with opcode 0x02.
         */
        private byte[] pairingId;
        private byte[] nonce8;
        /**
         * Bytes 9..16 of a verify response. completeHandshake resends the default config unless
         * these equal getFixedKey. Cleared on disconnect.
         */
        private byte[] pairingKey;
        private byte[] devicePart;
        /**
         * Reassembly buffer for opcode 14/15 responses; responseOffset counts the bytes filled so
         * far.
         */
        private byte[] responseBuffer;
        private int responseOffset;
        /**
         * Incremented under counterLock for every button event that passes the opcode filters,
         * whether or not it is delivered.
         */
        private int eventCounter = 0;
        private final Object counterLock = new Object();

        private final FlicButton button;
        final FlicManager manager = FlicManager.this;
        final BluetoothDevice device;

        /**
         * The device is taken from the button's existing connection, so that connection must
         * already exist.
         */
        public ButtonConnection(FlicButton button) {
            this.button = button;
            this.device = button.connection.device;
        }

        // accessors the unlock and reconnect tasks use
        static FlicButton getButton(ButtonConnection c) { return c.button; }
        /**
         * Several accessors expose fields under other names. getSessionNonce returns nonce8,
         * getPeerNonce and setPeerNonce use pairingId, and getVerifyKey and setVerifyKey use
         * pairingKey. getNonce returns this connection's own sessionNonce, not the button's.
         */
        static byte[] getNonce(ButtonConnection c) { return c.sessionNonce; }
        static byte[] getClientNonce(ButtonConnection c) { return c.clientNonce; }
        static byte[] getSessionNonce(ButtonConnection c) { return c.nonce8; }
        static byte[] getSecret(ButtonConnection c) { return c.secret; }
        static byte[] getPeerNonce(ButtonConnection c) { return c.pairingId; }
        static void setPeerNonce(ButtonConnection c, byte[] v) { c.pairingId = v; }
        static byte[] getVerifyKey(ButtonConnection c) { return c.pairingKey; }
        static void setVerifyKey(ButtonConnection c, byte[] v) { c.pairingKey = v; }
        static void advanceStep(ButtonConnection c) { c.protocolStep++; }
        static void hexDump(byte[] bytes, int amount) { FlicManager.hexDump(bytes, amount); }

        @Override
        public final void onWriteComplete(BluetoothGattCharacteristic ch, int status, Object cookie) {
            byte[] data = ch.getValue();

            if (status == BluetoothGatt.GATT_SUCCESS && data != null) {
                if (data[0] == (byte) 0x0D) {
                    button.connection.forceDisconnect();
                }
            }

            // While a graceful disconnect is in progress, two writes finish it: the
            // DisconnectCommand (tagged with the Boolean.TRUE cookie) succeeding, or any write
            // failing. Either one tears down the GATT link and reconnects only if wantConnected is
            // set at that moment.
            synchronized (button) {
                if (button.disconnecting) {
                    if ((status == BluetoothGatt.GATT_SUCCESS && Boolean.TRUE.equals(cookie)) || status != BluetoothGatt.GATT_SUCCESS) {
                        boolean sl = button.wantConnected;
                        button.connection.disconnect();
                        button.disconnecting = false;
                        if (sl) {
                            button.connection.connect();
                        }
                    }
                }

                // A Runnable cookie runs only after a successful write. A Runnable[] cookie runs
                // element 0 on success and element 1 on failure, and a missing or null element is
                // skipped.
                if (cookie instanceof Runnable && status == BluetoothGatt.GATT_SUCCESS) {
                    ((Runnable) cookie).run();
                }
                if (cookie instanceof Runnable[]) {
                    Runnable[] jobs = (Runnable[]) cookie;
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (jobs.length > 0 && jobs[0] != null) {
                            jobs[0].run();
                        }
                    } else {
                        if (jobs.length >= 2 && jobs[1] != null) {
                            jobs[1].run();
                        }
                    }
                }
            }
        }

        @Override
        public final void onReadComplete(BluetoothGattCharacteristic ch, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] data = ch.getValue();

                if (ch.getUuid().equals(deviceNameCharUuid)) {
                    // The name is decoded with the platform default charset and persisted only
                    // when it differs from the stored one.
                    String name = new String(data);
                    if (!name.equals(button.name)) {
                        button.name = name;
                        taskQueue.saveName(button);
                    }
                    if (button.getRevision() != null) {
                        button.hasRevision = true;
                        if (button.listener != null) {
                            button.listener.onGotRevision(button, button.getRevision());
                        }
                    }
                    // At step 0 this read is the next link in the connect sequence. Later name
                    // reads, such as the one completeHandshake issues, stop here.
                    if (protocolStep == 0) {
                        button.connection.read(button.configCharacteristic);
                    }
                } else if (ch.getUuid().equals(configCharUuid)) {
                    handleAuthResponse(data);
                } else if (ch.getUuid().equals(buttonCharUuid)) {
                    if (protocolStep == 2) {
                        handleNotification(ch.getValue());
                    }
                }
            }
        }

        @Override
        public final void onConnected() {
            button.connectionCount++;
            button.packetCounter = 0;
            button.sessionNonce = new byte[8];

            protocolStep = 0;

            button.connected = true;
            button.statusFlag = false;
            button.disconnecting = false;
            button.connectTime = System.nanoTime();
            button.verified = false;
            button.disconnectReason = 0;

            // For a button not in HID mode, any HID profile link the device has is dropped and its
            // priority turned off before the custom protocol starts.
            if (!button.hidMode && FlicManager.isFlicDevice(button.getBdAddr())) setConnection(button.getBdAddr(), false);
            if (button.listener != null) button.listener.onConnect(button);

            synchronized (button) {
                // A forgotten button stops here, before service discovery, so no further protocol
                // traffic is generated for it.
                if (button.forgotten) return;

                bleHelper.eventLog.log(button.connection.getAddress(), "sd", null);
                // If discovery cannot be started, the button is disconnected with reason 1 and no
                // reconnect. discoveryPending is still set below, and ConnectEvent is still sent.
                if (!button.connection.getGatt().discoverServices()) {
                    bleHelper.eventLog.log(button.connection.getAddress(), "couldn't discover services", null);
                    button.disconnectWithReason(1, false);
                }
                discoveryPending = true;

                FlicManager.this.sendRequest(new ConnectEvent(getClientInfo(), getVersionRequest(), new ConnectEvent.Data(button.getBdAddr(), button.getRevision())));
            }
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue();

            bleHelper.eventLog.logBytes(connection.getAddress(), "notify", value);

            if (!button.connected || button.forgotten) return;
            if (value.length == 0) return;

            if (protocolStep == 2 && ch.getUuid().equals(buttonCharUuid)) {
                // A 0x40 packet answers the PairRequest challenge. The expected value is the
                // digest of button.sessionNonce, then challenge, then pairingKey. Its first 14
                // bytes must equal value[1..14], so at least 15 bytes are needed. A match sets
                // verified, which handleNotification requires and the ten-second timer checks. A
                // mismatch disconnects with reason 8 and reconnects only for paired buttons.
                if (value[0] == (byte) 0x40) {
                    if (protocolStep == 2 && button.sessionNonce != null && button.challenge != null && button.pairingKey != null) {
                        MessageDigest md = Utils.newDigest();
                        md.update(button.sessionNonce);
                        md.update(button.challenge);
                        md.update(button.pairingKey);
                        byte[] expectedR5 = md.digest();
                        boolean ok = value.length >= 15;
                        for (int i = 0; ok && i < 14; i++) {
                            if (expectedR5[i] != value[i + 1]) ok = false;
                        }
                        if (ok) {
                            button.verified = true;
                        } else {
                            bleHelper.eventLog.log(connection.getAddress(), "illegal verification response", "r5: " + Utils.toHex(button.challenge) + ", h3: " + Utils.toHex(button.pairingKey));
                            button.disconnectWithReason(8, button.paired);
                        }
                    }
                } else {
                    handleNotification(value);
                }
            }
            if (ch.getUuid().equals(configCharUuid)) {
                handleEventPayload(value);
            }
        }

        /**
         * Writes the last accepted eventCount, bootCount and deliveredMask back to the button.
         * Known revisions below 19 are skipped; an unknown (null) revision still sends.
         */
        private void sendButtonState() {
            Integer revision = button.getRevision();
            if (revision != null && revision < 19) return;

            OptionsCallbacks state = new OptionsCallbacks();
            state.eventCount = button.eventCount;
            state.bootCount = button.bootCount;
            state.deliveredMask = button.deliveredMask;

            sendCommandWithFlagAlt(button, state, true, null);
        }

        /**
         * Compares the incoming (time, counter) pair with the stored (bootCount, eventCount).
         * Newer wins, older loses, and on a tie the click's bit in deliveredMask decides. Callers
         * pass the packet's counter from bytes 1..3 as counter and bytes 4..6 as time. Example:
         * stored 5/100 with mask 0b0001. Incoming 5/100 for click 0 returns false (already
         * delivered); click 2 returns true; time 6 returns true.
         */
        private boolean shouldDeliverPress(int click, int counter, int time) {
            if (button.bootCount < time) return true;
            if (button.bootCount > time) return false;

            if (button.eventCount < counter) return true;
            if (button.eventCount > counter) return false;

            // A click of -1 has no mask bit, so any packet that is not older is accepted.
            if (click == -1) {
                return true;
            }

            return (button.deliveredMask & (1 << click)) == 0;
        }

        /**
         * Taken when an already paired button's authentication reply verifies. value[1..8] becomes
         * button.sessionNonce, the nonce that writeCommand and the 0x40 check hash in. The method
         * then issues a fresh challenge and finishes the handshake without waiting for the 0x40
         * answer.
         */
        private void startPairing(byte[] value) {
            Integer revision = button.getRevision();
            // On API 23+ with revision 21 or later, an unbonded device is first asked to bond. The
            // calling callback thread then blocks for three seconds.
            if (Build.VERSION.SDK_INT >= 23 && revision != null && revision >= 21) {
                if (button.connection.device.getBondState() == BluetoothDevice.BOND_NONE) {
                    bleHelper.eventLog.log(connection.getAddress(), "bond", null);
                    button.connection.device.createBond();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        LOG.error("", e);
                    }
                }
            }

            button.sessionNonce = new byte[8];
            for (int i = 0; i < 8; i++) {
                button.sessionNonce[i] = value[i + 1];
            }

            // Capturing connectionCount lets the delayed check ignore any later session, because
            // both connect and disconnect increment it.
            final int uniqueId = button.connectionCount;
            button.verified = false;
            // disconnect if the button has not been verified within ten seconds
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!button.connected || button.connectionCount != uniqueId) return;
                    if (!button.verified) {
                        updateDisconnectReason(button, 14, true);
                    }
                }
            }, 10000);

            PairRequest pairReq1 = new PairRequest();
            pairReq1.pairingId = button.pairingId;
            // A fresh random challenge is stored on the button so the 0x40 verification in
            // onCharacteristicChanged can recompute the expected digest.
            random.nextBytes(pairReq1.challenge);
            button.challenge = pairReq1.challenge;

            sendCommand(button, pairReq1);

            completeHandshake();
            // Step 2 is set only after completeHandshake returns, so its writes are issued while
            // the step still reads 1 or 0.
            protocolStep = 2;
        }

        /**
         * Sends counter state, timing settings and, unless devicePart matches getFixedKey, the
         * default config. It then marks the button ready and schedules a revision request 30
         * seconds later. Any earlier pending timer is cancelled first, so only one is outstanding.
         */
        private void completeHandshake() {
            synchronized (button) {
                sendButtonState();

                sendInitialSettings(button);

                // devicePart is null for first-time pairing through handleEventPayload, so that
                // path always sends the default config.
                if (devicePart == null || !Arrays.equals(devicePart, getFixedKey())) {
                    sendCommand(button, createDefaultConfig());
                }
                button.connection.read(button.nameCharacteristic);

                button.ready = true;
                button.connecting = false;
            }

            if (button.timeoutRunnable != null) mainHandler.removeCallbacks(button.timeoutRunnable);
            button.timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // The timer checks ready under the button lock, so a disconnect in the
                    // meantime, which clears ready, suppresses the request.
                    synchronized (button) {
                        if (button.ready) {
                            requestRevision(button);
                        }
                    }
                }
            };
            mainHandler.postDelayed(button.timeoutRunnable, 30000);

            if (button.listener != null) button.listener.onReady(button);

            FlicManager.this.sendRequest(new ReadyEvent(getClientInfo(), getVersionRequest(), new ReadyEvent.Data(button.getBdAddr(), button.getRevision())));
        }

        /**
         * Restarts the unpaired exchange. It returns to step 0 and clears nonceReceived and
         * secret, so halves from an earlier attempt cannot combine. It enables notifications on
         * the given descriptor and sends an unsigned NonceRequest, because no key is agreed yet.
         * The button answers with 0x00 and 0x01 notifications.
         */
        private void resetSession(BluetoothGattDescriptor descr) {
            protocolStep = 0;
            nonceReceived = false;
            secret = null;

            NonceRequest reset = new NonceRequest();
            reset.flags = 0;
            sessionNonce = new byte[8];
            random.nextBytes(sessionNonce);
            // Random bytes fill all eight positions, then byte 7 is forced to zero. For example, a
            // draw ending in 0xA3 is sent ending in 0x00.
            sessionNonce[7] = (byte) 0; // the most significant byte stays zero
            for (int i = 0; i < 8; i++) {
                reset.nonce[i] = sessionNonce[i];
            }

            button.connection.writeDescriptor(descr, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            sendPlainCommand(button, reset);
        }

        /**
         * Reports a finished log transfer and appends it to the stored history. Bytes become
         * unsigned values, so 0xFF is stored as 255. Example: 3 stored entries plus data {0x01,
         * 0xFF} give 5 entries ending 1, 255. The reported second count is size minus the data
         * length.
         */
        private void sendEventData(FlicButton b, int size, byte[] data, long ts) {
            Integer[] values = new Integer[data.length];
            for (int i = 0; i < data.length; i++) {
                values[i] = data[i] & 0xFF;
            }
            FlicManager.this.sendRequest(new LogEvent(getClientInfo(), getVersionRequest(), new LogEvent.Data(b.getBdAddr(), b.getRevision(), values, size - data.length)));
            short[] nd = new short[(b.logData == null ? 0 : b.logData.length) + data.length];
            if (b.logData != null) System.arraycopy(b.logData, 0, nd, 0, b.logData.length);
            for (int i = 0; i < data.length; i++) {
                nd[nd.length - data.length + i] = (short) (data[i] & 0xFF);
            }

            b.logSize = size;
            b.logTimestamp = ts;
            b.logData = nd;

            taskQueue.saveLogs(b);
        }

        /**
         * Reads the reply to the initial config read (or a 0x40..0x43 notification at step 0) and
         * picks the next step. It either resets the session, requests a session, starts pairing or
         * disconnects. Replies shorter than 20 bytes disconnect with reason 2.
         */
        private void handleAuthResponse(byte[] value) {
            formatHex(value, value.length);
            if (value.length < 20) {
                button.disconnectWithReason(2, button.paired);
                return;
            }

            // Zeroing connectTime means onDisconnected no longer treats a status-19 drop as the
            // early failure that maps to reason 7.
            button.connectTime = 0;

            Integer revision = button.getRevision();
            byte OPCODE_FIRST_PAIR2 = 0x40;
            byte OPCODE_NONCE_VERIFIED2 = 0x41;
            byte OPCODE_STATE_LISTENING2 = 0x42;
            byte OPCODE_STATE_INCOMPLETE_CLICK2 = 0x43;
            // Known revisions below 4 use opcodes 0x04..0x07 instead of 0x40..0x43; an unknown
            // revision uses the newer set.
            if (revision != null && revision < 4) {
                OPCODE_FIRST_PAIR2 = 0x04;
                OPCODE_NONCE_VERIFIED2 = 0x05;
                OPCODE_STATE_LISTENING2 = 0x06;
                OPCODE_STATE_INCOMPLETE_CLICK2 = 0x07;
            }

            boolean isVerifyResponse = (value[0] == OPCODE_FIRST_PAIR2 || value[0] == OPCODE_NONCE_VERIFIED2);
            boolean bad = true;

            if (isVerifyResponse) {
                button.statusFlag = (((value[1] >> 2) & 1) != 0);
                // Bytes 9..16 of a verify reply are kept for the default-config decision in
                // completeHandshake.
                devicePart = Arrays.copyOfRange(value, 9, 17);

                // For paired buttons, two 3-byte tags are checked: the digest of bytes 0..13 plus
                // pairingKey against bytes 14..16, and the digest of bytes 0..16 plus pairingKey
                // against bytes 17..19. The reply is accepted if either matches. Each digest()
                // call resets the MessageDigest, so the same instance serves both. Unpaired
                // buttons and non-verify opcodes leave bad set to true.
                if (button.paired) {
                    MessageDigest md = Utils.newDigest();
                    md.update(value, 0, 14);
                    md.update(button.pairingKey);
                    byte[] digest = md.digest();
                    digest = Utils.truncate(digest, 3);

                    md.update(value, 0, 17);
                    md.update(button.pairingKey);
                    byte[] listenDigest = md.digest();
                    listenDigest = Utils.truncate(listenDigest, 3);

                    byte[] r7 = Arrays.copyOfRange(value, 17, 20);
                    bad = !Arrays.equals(r7, listenDigest) && !Arrays.equals(Arrays.copyOfRange(value, 14, 17), digest);
                }
            }

            if (value[0] == OPCODE_STATE_LISTENING2 || value[0] == OPCODE_STATE_INCOMPLETE_CLICK2) {
                button.statusFlag = ((value[1] & 0x01) == 1);
            }

            // Only step 0 acts on the reply. Later replies only refresh statusFlag.
            if (protocolStep != 0) return;

            if (value[0] == OPCODE_STATE_LISTENING2 || value[0] == OPCODE_STATE_INCOMPLETE_CLICK2) {
                // For the incomplete-click state, a bonded device gets an unsigned HidPairCommand
                // and disconnect reason 10. An unbonded device is asked to bond, and the thread
                // sleeps three seconds. Both listening states then restart the nonce exchange.
                if (value[0] == OPCODE_STATE_INCOMPLETE_CLICK2) {
                    if (button.connection.device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        sendPlainCommand(button, new HidPairCommand());
                        button.disconnectReason = 10;
                    } else {
                        button.connection.device.createBond();
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            LOG.error("", e);
                        }
                    }
                }
                resetSession(button.configDescriptor);
                return;
            }
            // A verified paired reply whose byte 1 bit 0 is clear, on an unknown revision or
            // revision 11 and above, asks for a signed SessionRequest instead of pairing.
            // Otherwise a verify opcode proceeds to startPairing.
            if (button.paired && !bad) {
                if ((value[1] & 1) == 0 && (revision == null || revision >= 11)) {
                    SessionRequest rnm = new SessionRequest();
                    rnm.flags = 0;
                    button.connection.writeDescriptor(button.configDescriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    sendCommand(button, rnm);
                    return;
                }
                if (value[0] != OPCODE_FIRST_PAIR2 && value[0] != OPCODE_NONCE_VERIFIED2) {
                    button.disconnectWithReason(2, true);
                    return;
                }
                startPairing(value);
                return;
            }
            // Remaining cases are unpaired buttons or failed tags. Nonce-verified restarts the
            // exchange, first-pair disconnects with reason 7, and anything else sends a
            // SessionRequest.
            if (value[0] == OPCODE_NONCE_VERIFIED2) {
                resetSession(button.configDescriptor);
                return;
            }
            if (value[0] == OPCODE_FIRST_PAIR2) {
                button.disconnectWithReason(7, button.paired);
                return;
            }
            SessionRequest rnm = new SessionRequest();
            rnm.flags = 0;
            button.connection.writeDescriptor(button.configDescriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            sendCommand(button, rnm);
        }

        /**
         * Decodes a 15-byte button packet. Byte 0 is the opcode, bytes 1..3 a 24-bit little-endian
         * event counter, bytes 4..6 a 24-bit boot count, bytes 7..10 a 32-bit flags word, and
         * bytes 11..14 the first four bytes of the digest of bytes 0..10 plus pairingKey. Other
         * lengths are ignored, as is everything before verification.
         */
        private void handleNotification(byte[] value) {
            if (value.length != 15) return;
            formatHex(value, value.length);
            MessageDigest md = Utils.newDigest();
            md.update(value, 0, 11);
            md.update(button.pairingKey);
            byte[] hash = md.digest();
            boolean ok = true;
            for (int i = 0; i < 4; i++) {
                if (hash[i] != value[i + 11]) ok = false;
            }

            if (!button.verified) {
                return;
            }

            // Little-endian assembly. For example, bytes 1..3 = 0x10, 0x01, 0x00 give 0x0110 =
            // 272.
            int bootCounter = (value[1] & 0xFF) | ((value[2] & 0xFF) << 8) | ((value[3] & 0xFF) << 16);
            byte opCode = value[0];
            int timeDiff = (value[4] & 0xFF) | ((value[5] & 0xFF) << 8) | ((value[6] & 0xFF) << 16);
            int flags = (value[7] & 0xFF) | ((value[8] & 0xFF) << 8) | ((value[9] & 0xFF) << 16) | ((value[10] & 0xFF) << 24);

            if (opCode == 0x20) {
                button.resetEventCount = bootCounter;
                return;
            }

            // Only 0x60 packets with a valid tag that are not older than the stored counters are
            // applied. 0x70 packets are parsed the same way, but nothing is stored.
            if (opCode == 0x60 || opCode == 0x70) {
                boolean kept = opCode == 0x60;
                if (kept && (!ok || !shouldDeliverPress(-1, bootCounter, timeDiff))) {
                    return;
                }
                int click;
                int timeSince;
                int timeSinceLast;

                // Flags bit 0 selects the layout. When clear: 8 bits at bit 1, 9 bits at bit 9,
                // and the rest from bit 18. When set: 12 bits at bit 1, 7 bits at bit 13, and from
                // bit 20. The last field is then cut to 12 bits.
                if ((flags & 1) == 0) {
                    click = (flags >> 1) & 0xFF;
                    timeSince = (flags >> 9) & 0x1FF;
                    timeSinceLast = (flags >> 18);
                } else {
                    click = (flags >> 1) & 0xFFF;
                    timeSince = (flags >> 13) & 0x7F;
                    timeSinceLast = (flags >> 20);
                }
                timeSinceLast &= 0xFFF;

                if (kept) {
                    if (click != 1 || timeSince != 1 || timeSinceLast != 1) {
                        if (click != 2 || timeSince != 2 || timeSinceLast != 2) {
                            // Example: click 24 and timeSince 3 give eventInterval 24 × 1.25 × 4 =
                            // 120. The all-ones and all-twos triples leave eventInterval
                            // unchanged.
                            button.connection.eventInterval = (int) (click * 1.25 * (timeSince + 1));
                        }
                    }

                    if (button.bootCount != timeDiff) {
                        onBootCounterUpdate(button.bootCount, timeDiff);
                    }
                }
                return;
            }

            if (opCode == 0x68) {
                return;
            }

            // Bit 4 of the opcode marks a queued event, and the low nibble is the event type.
            boolean queued = (opCode & 0x10) != 0;
            int type = opCode & 0xF;

            synchronized (counterLock) {
                eventCounter++;
            }

            int click = type & 3;
            boolean singleClick;
            boolean doubleClick;
            boolean skipClickOrHold;
            boolean holdSuppressed;

            // Types 8..15 always map to click 0. Bit 2 suppresses the click-or-hold callbacks. Bit
            // 1 with bit 0 clear is a single click, and with bit 0 set a double click. Example:
            // type 0xA gives a single click without suppression. Type 7 is a hold whose hold
            // callback and HOLD event are suppressed. Types 0..6 use their low two bits as the
            // click with no extra flags.
            if (type >> 3 != 0) {
                skipClickOrHold = (type & 4) != 0;
                singleClick = (type & 2) != 0 && (type & 1) == 0;
                doubleClick = (type & 2) != 0 && (type & 1) == 1;
                click = 0;
                holdSuppressed = false;
            } else if (click == 3 && type == 7) {
                doubleClick = false;
                skipClickOrHold = false;
                singleClick = false;
                holdSuppressed = true;
            } else {
                doubleClick = false;
                skipClickOrHold = false;
                singleClick = false;
                holdSuppressed = false;
            }

            // Delivery needs a valid tag and shouldDeliverPress. When either the boot count or the
            // event counter changed, the delivered mask restarts from zero before this click's bit
            // is set. The counters are then stored and persisted before listeners run.
            if (ok && shouldDeliverPress(click, bootCounter, timeDiff)) {
                int previousBoot = button.bootCount;
                if (previousBoot != timeDiff || button.eventCount != bootCounter) {
                    button.deliveredMask = 0;
                }
                button.deliveredMask |= 1 << click;
                if (previousBoot != timeDiff) {
                    onBootCounterUpdate(previousBoot, timeDiff);
                }
                button.eventCount = bootCounter;
                button.bootCount = timeDiff;

                taskQueue.saveEventCounters(button);

                FlicButtonListener listener = button.listener;
                if (listener != null) {
                    // Click 0 fires up/down with its first flag, plus single and double callbacks
                    // as decoded. Click 1 fires up/down with its second flag. Click 2 is a single
                    // click. Click 3 is a hold. CLICK, DOUBLE_CLICK and HOLD analytics events are
                    // sent only while a listener is set.
                    if (click == 0) {
                        listener.onButtonUpOrDown(button, queued, flags, true, false);
                        if (!skipClickOrHold) {
                            listener.onButtonClickOrHold(button, queued, flags, true, false);
                            if (singleClick) {
                                listener.onButtonSingleOrDoubleClickOrHold(button, queued, flags, true, false, false);
                                FlicManager.this.sendRequest(new ClickEvent(getClientInfo(), getVersionRequest(), new ClickEvent.Data("CLICK", button.getBdAddr(), button.getRevision())));
                            }
                        }
                        if (singleClick) {
                            listener.onButtonSingleOrDoubleClick(button, queued, flags, true, false);
                        }
                        if (doubleClick) {
                            listener.onButtonSingleOrDoubleClick(button, queued, flags, false, true);
                            listener.onButtonSingleOrDoubleClickOrHold(button, queued, flags, false, true, false);
                            FlicManager.this.sendRequest(new ClickEvent(getClientInfo(), getVersionRequest(), new ClickEvent.Data("DOUBLE_CLICK", button.getBdAddr(), button.getRevision())));
                        }
                    } else if (click == 1) {
                        listener.onButtonUpOrDown(button, queued, flags, false, true);
                    } else if (click == 2) {
                        listener.onButtonSingleOrDoubleClick(button, queued, flags, true, false);
                        listener.onButtonSingleOrDoubleClickOrHold(button, queued, flags, true, false, false);
                        FlicManager.this.sendRequest(new ClickEvent(getClientInfo(), getVersionRequest(), new ClickEvent.Data("CLICK", button.getBdAddr(), button.getRevision())));
                    } else if (click == 3) {
                        listener.onButtonClickOrHold(button, queued, flags, false, true);
                        if (!holdSuppressed) {
                            listener.onButtonSingleOrDoubleClickOrHold(button, queued, flags, false, false, true);
                            FlicManager.this.sendRequest(new ClickEvent(getClientInfo(), getVersionRequest(), new ClickEvent.Data("HOLD", button.getBdAddr(), button.getRevision())));
                        }
                    }
                }

                // Counter state is written back after single or double clicks on the extended
                // types and after click 2, not after plain up/down or holds.
                if ((click == 0 && (singleClick || doubleClick)) || click == 2) {
                    sendButtonState();
                }
            }
        }

        /**
         * The BootCounterEvent is sent only when a listener is set, alongside the callback.
         */
        private void onBootCounterUpdate(int from, int to) {
            if (button.listener != null) {
                button.listener.onBootCounterUpdated(button, from, to);
                FlicManager.this.sendRequest(new BootCounterEvent(getClientInfo(), getVersionRequest(), new BootCounterEvent.Data(button.getBdAddr(), button.getRevision(), from, to)));
            }
        }

        /**
         * Handles config-characteristic notifications of at least 20 bytes; the branch depends on
         * protocolStep. Step 0 collects the nonce exchange, step 1 awaits the 0x02 pairing
         * confirmation, and step 2 processes mode, proof, log, HID and response packets.
         */
        private void handleEventPayload(byte[] value) {
            if (value.length < 20) return;

            if (value[0] == 0x0C) {
                button.statusFlag = true;
            }

            if (protocolStep == 0) {
                // Authentication replies can also arrive as notifications. Here the range
                // 0x40..0x43 is fixed, regardless of revision.
                if (value[0] >= 0x40 && value[0] <= 0x43) {
                    handleAuthResponse(value);
                    return;
                }

                if (value[0] == 0x00) {
                    clientNonce = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        clientNonce[i] = value[i + 1];
                    }

                    // The button's 8 bytes replace the button's sessionNonce, so signed writes
                    // after pairing hash them.
                    button.sessionNonce = clientNonce;

                    nonce8 = new byte[8];
                    for (int i = 0; i < 8; i++) nonce8[i] = value[i + 9];

                    nonceReceived = true;
                }

                if (value[0] == 0x01) {
                    secret = new byte[16];

                    for (int i = 0; i < 16; i++) {
                        secret[i] = value[i + 1];
                    }
                }

                // Once both halves are present, pairing is derived on the looper thread. A null
                // result leaves the step at 0, so the 0x02 confirmation is never accepted.
                if (nonceReceived && secret != null) {
                    button.timeDiff = Utils.readLong(clientNonce);
                    final long timeDiff = button.timeDiff;

                    looperThread.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // derives the pairing id and key from the exchanged nonces
                            byte[][] pairing = sessionManager.pair(button, sessionNonce, clientNonce, nonce8, secret, timeDiff);
                            if (pairing != null) {
                                pairingId = pairing[0];
                                pairingKey = pairing[1];
                                protocolStep = 1;
                            }
                        }
                    });
                }
            } else if (protocolStep == 1) {
                // The button confirms with 0x02. Only then are pairingId and pairingKey copied to
                // the button, marked paired and verified, and persisted. From then on,
                // sendSecureCommand signs commands.
                if (value[0] == 0x02) {
                    button.pairingId = pairingId;
                    button.pairingKey = pairingKey;
                    button.paired = true;
                    button.verified = true;
                    taskQueue.savePairing(button);

                    completeHandshake();
                    protocolStep = 2;
                }
            } else if (protocolStep == 2) {
                if (value[0] == 3) {
                    // Opcode 3 carries a signed 16-bit little-endian mode status; 0 means success.
                    // With a pending callback, success sends ModeConfirmCommand, whose Runnable
                    // cookie runs only when the write succeeds.
                    short status = (short) ((value[1] & 0xff) | ((value[2] & 0xff) << 8));
                    button.modeStatus = status;
                    synchronized (button) {
                        if (status == 0 && button.modeCallback != null) {
                            sendCommandWithFlagAlt(button, new ModeConfirmCommand(), false, new Runnable() {
                                @Override
                                public void run() {
                                    button.modeCallback = null;
                                    if (button.wantConnected) {
                                        disconnectButton(button);
                                        button.connect();
                                    }
                                    FlicManager.this.sendRequest(new ModeChangedEvent(getClientInfo(), getVersionRequest(), new ModeChangedEvent.Data(button.getBdAddr(), button.getRevision(), button.temporaryMode)));
                                }
                            });
                        } else if (status != 0 && button.modeCallback != null) {
                            FlicButton.ModeCallback cb = button.modeCallback;
                            button.modeCallback = null;
                            int error;
                            // Error codes: a positive status becomes its negative (5 gives -5). A
                            // negative status maps upward from 29, so -1 gives 29 and -3 gives 31.
                            // returnTemporaryMode(4) runs for every opcode-3 packet.
                            if (status > 0) {
                                error = -status;
                            } else {
                                error = -(status + 1) + 29;
                            }

                            FlicManager.this.sendRequest(new ModeFailedEvent(getClientInfo(), getVersionRequest(), new ModeFailedEvent.Data(button.getBdAddr(), button.getRevision(), button.temporaryMode, error)));
                            cb.onFailed();
                        }

                        button.returnTemporaryMode(4);
                    }
                } else if (value[0] == 4) {
                    // Bytes 1..13 go into the waiting intent's "proof" extra. Both proof fields
                    // are cleared even when no intent is waiting.
                    if (button.proofIntent != null) {
                        byte[] key = new byte[13];
                        for (int i = 0; i < 13; i++) key[i] = value[i + 1];
                        button.proofIntent.putExtra("proof", key);
                        button.proofIntent = null;
                    }
                    button.proofRequest = null;
                } else if (value[0] == 5) {
                    // Log header: total is a uint16 at offset 1, a 32-bit tick count at offset 3
                    // is scaled by 0.625 and subtracted from the current time, and available is at
                    // offset 7. Negative counts abort. The buffer holds min(total, available)
                    // bytes.
                    FlicButton.LogTransfer p = new FlicButton.LogTransfer();
                    p.total = Utils.readUInt16(value, 1);
                    int ticks = Utils.readInt32(value, 3);
                    int subSeconds = (int) (ticks * 0.625);
                    p.timestamp = System.currentTimeMillis() - subSeconds;
                    p.available = Utils.readInt32(value, 7);
                    if (p.total < 0 || p.available < 0) {
                        return;
                    }
                    p.offset = 0;
                    p.data = new byte[p.total <= p.available ? p.total : p.available];
                    LogRequest gcmr = new LogRequest();
                    gcmr.offset = Math.max(0, p.total - p.available);
                    // If fewer entries remain than were written, the oldest are gone, so logOffset
                    // is raised to at least total − available. Example: total 500 and available
                    // 300 give a 300-byte buffer and logOffset ≥ 200. When nothing is left to
                    // fetch, an empty transfer is finished immediately.
                    if (p.total > p.available) {
                        if (button.logOffset < p.total - p.available) {
                            button.logOffset = p.total - p.available;
                        }
                    }
                    if (p.total == 0 || button.logOffset >= p.total) {
                        sendEventData(button, 0, p.data, p.timestamp);
                    } else {
                        button.pendingLog = p;

                        gcmr.offset = button.logOffset;
                        sendCommandWithFlagAlt(button, gcmr, true, null);
                    }
                } else if (value[0] == 6) {
                    FlicButton.LogTransfer p = button.pendingLog;
                    if (p != null) {
                        // Each chunk carries up to 19 bytes after the opcode. Every 285 bytes (15
                        // chunks) the next batch is requested at (total − available) plus bytes
                        // received. Example: 200 + 285 = 485.
                        int want = Math.min(19, p.data.length - p.offset);
                        System.arraycopy(value, 1, p.data, p.offset, want);
                        p.offset += want;
                        if (p.offset == p.data.length) {
                            button.pendingLog = null;
                            sendEventData(button, p.total, p.data, p.timestamp);
                        } else if (p.offset % 285 == 0) {
                            LogRequest gcmr = new LogRequest();
                            gcmr.offset = Math.max(0, p.total - p.available) + button.pendingLog.offset;
                            sendCommandWithFlagAlt(button, gcmr, true, null);
                        }
                    }
                } else if (value[0] == 8) {
                    // ignore
                } else if (value[0] == 10 || value[0] == 11) {
                    // HID-mode pairing handshake. On the first report the hidPaired flag is
                    // persisted and the link dropped with reason 10. A bonded device is
                    // force-disconnected, so onDisconnected reconnects. An unbonded one keeps its
                    // wantConnected value across disconnectWithReason. Later reports connect the
                    // HID profile when the HID service is present.
                    boolean hasHid = button.connection.getGatt() != null && button.connection.getGatt().getService(hidServiceUuid.getUuid()) != null;
                    if (button.hidMode && !button.hidPaired) {
                        button.hidPaired = true;
                        taskQueue.saveHidPaired(button);

                        if (button.connection.device.getBondState() == BluetoothDevice.BOND_BONDED) {
                            button.disconnectReason = 10;
                            button.connection.forceDisconnect();
                        } else {
                            boolean sl = button.wantConnected;
                            button.disconnectWithReason(10, false);
                            button.wantConnected = sl;
                        }
                    } else if (button.hidMode && button.hidPaired && hasHid) {
                        LOG.debug("trying to enable hid");
                        setConnection(button.getBdAddr(), true);
                    }
                } else if (value[0] == 14) {
                    // Opcode 14 announces a response length as a 16-bit little-endian value and
                    // starts a fresh buffer.
                    responseBuffer = new byte[(value[1] & 0xff) | ((value[2] & 0xff) << 8)];
                    responseOffset = 0;
                } else if (value[0] == 15) {
                    // Chunks of 19 bytes fill the buffer. Example: a length of 45 takes 19 + 19
                    // bytes, then a final 7. The final chunk emits the hex ResponseEvent, clears
                    // the buffer and sends ResponseAck. Chunks with no buffer open are dropped.
                    if (responseBuffer != null && responseBuffer.length - responseOffset > 0) {
                        if (responseBuffer.length - responseOffset <= 19) {
                            // final package, all gets in
                            System.arraycopy(value, 1, responseBuffer, responseOffset, responseBuffer.length - responseOffset);

                            FlicManager.this.sendRequest(new ResponseEvent(getClientInfo(), getVersionRequest(), new ResponseEvent.Data(button.getBdAddr(), button.getRevision(), Utils.toHex(responseBuffer))));
                            responseBuffer = null;

                            sendCommandWithFlagAlt(button, new ResponseAck(), true, null);
                        } else {
                            System.arraycopy(value, 1, responseBuffer, responseOffset, 19);
                            responseOffset += 19;
                        }
                    }
                }
            }
        }

        @Override
        public final void onDisconnected(int status) {
            // Computes the connected time, unless the authentication reply already zeroed
            // connectTime. The count increment voids pending verification timers. A link lost with
            // status 19 within seven seconds is recorded as reason 7.
            bleHelper.eventLog.log(connection.getAddress(), "onDisconnect, status: " + status + ", reason: " + button.disconnectReason + ", wc: " + button.wantConnected, null);

            long gt = button.connectTime == 0 ? 0 : (System.nanoTime() - button.connectTime);

            button.connectionCount++;

            synchronized (button) {
                if (gt > 0 && gt < 7000000000L && status == 19) {
                    button.disconnectReason = 7;
                }
                devicePart = null;

                handleButtonDisconnect(button);

                // Reason 10, from the HID pairing steps, with wantConnected reconnects at once.
                // Any other disconnect turns the HID profile priority off.
                if (button.disconnectReason == 10 && button.wantConnected) {
                    button.connection.connect();
                } else {
                    setPriority(button.getBdAddr(), false);
                }
            }
        }

        @Override
        public final void onConnectionFailed(int status) {
            synchronized (button) {
                if (button.forgotten) return;
                button.wantConnected = false;
                button.connecting = false;
                if (button.listener != null) {
                    button.listener.onConnectionFailed(button, status);
                }
                FlicManager.this.sendRequest(new ConnectionFailedEvent(getClientInfo(), getVersionRequest(), new ConnectionFailedEvent.Data(button.getBdAddr(), button.getRevision(), status)));
            }
        }

        @Override
        public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (button.listener != null) {
                button.listener.onReadRemoteRssi(button, rssi, status);
            }
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            bleHelper.eventLog.log(connection.getAddress(), "sdcmpl", String.valueOf(status));
            if (status != BluetoothGatt.GATT_SUCCESS) {
                button.disconnectWithReason(1, true);
                return;
            }

            // Android can report discovery more than once, and only the first report after
            // onConnected is processed.
            if (!this.discoveryPending) {
                LOG.error("onServicesDiscovered called twice!!");
                return;
            }
            this.discoveryPending = false;

            List<BluetoothGattService> services = gatt.getServices();
            List<String> deb = new ArrayList<>();
            BluetoothGattService flicService = null;
            BluetoothGattCharacteristic configServ = null;
            BluetoothGattCharacteristic buttonConfig = null;
            for (BluetoothGattService serv : services) {
                if (serv.getUuid().equals(gapServiceUuid)) {
                    deb.add("GAP");
                } else if (serv.getUuid().equals(gattServiceUuid)) {
                    deb.add("GATT");
                } else if (serv.getUuid().equals(flicServiceUuid)) {
                    deb.add("Flicsvc");
                    flicService = serv;
                } else {
                    deb.add(serv.getUuid().toString());
                }

                for (BluetoothGattCharacteristic ch : serv.getCharacteristics()) {
                    if (ch.getUuid().equals(buttonCharUuid)) {
                        deb.add("btn");
                        buttonConfig = ch;
                    } else if (ch.getUuid().equals(configCharUuid)) {
                        deb.add("config");
                        configServ = ch;
                    } else if (ch.getUuid().equals(deviceNameCharUuid)) {
                        deb.add("name");
                    } else if (ch.getUuid().equals(appearanceCharUuid)) {
                        deb.add("appearance");
                    } else if (ch.getUuid().equals(ppfCharUuid)) {
                        deb.add("ppf");
                    } else if (ch.getUuid().equals(ppcpCharUuid)) {
                        deb.add("ppcp");
                    } else if (ch.getUuid().equals(svccCharUuid)) {
                        deb.add("svcc");
                    } else {
                        deb.add("c" + ch.getUuid().toString());
                    }
                    for (BluetoothGattDescriptor uh : ch.getDescriptors()) {
                        deb.add("d" + uh.getUuid());
                    }
                }
            }

            StringBuilder debJoin = new StringBuilder();
            for (int i = 0; i < deb.size(); i++) {
                if (i != 0) {
                    debJoin.append(", ");
                }
                debJoin.append(deb.get(i));
            }

            final String deb2 = debJoin.toString();

            BluetoothGattService main = gatt.getService(gapServiceUuid);

            Runnable post = new Runnable() {
                @Override
                public void run() {
                    bleHelper.eventLog.log(connection.getAddress(), "sd fail", deb2);
                }
            };

            // Failure codes passed to onConnectionFailed: -10 no services at all, -11 services but
            // neither GAP nor the button service, -12 no GAP, -13 no name characteristic, -15 no
            // button characteristic, -16 no config characteristic, -17 no config CCCD, -18 no
            // button CCCD. A missing button service alone is only logged.
            if (main == null && flicService == null) {
                if (gatt.getServices().isEmpty()) {
                    onConnectionFailed(-10);
                } else {
                    onConnectionFailed(-11);
                }
                post.run();
                return;
            } else if (main == null) {
                onConnectionFailed(-12);
                post.run();
                return;
            }

            button.nameCharacteristic = main.getCharacteristic(deviceNameCharUuid);
            if (button.nameCharacteristic == null) {
                onConnectionFailed(-13);
                post.run();
                return;
            }

            if (flicService == null) {
                post.run();
            }

            if (buttonConfig == null) {
                onConnectionFailed(-15);
                post.run();
                return;
            }

            if (configServ == null) {
                onConnectionFailed(-16);
                post.run();
                return;
            }

            // Config writes use the with-response write type, so onWriteComplete reports each
            // command's outcome.
            configServ.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            button.configCharacteristic = configServ;
            button.buttonCharacteristic = buttonConfig;

            BluetoothGattDescriptor cccd = configServ.getDescriptor(cccdUuid);
            if (cccd == null) {
                onConnectionFailed(-17);
                post.run();
                return;
            }
            button.configDescriptor = cccd;
            gatt.setCharacteristicNotification(configServ, true);
            button.connection.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            BluetoothGattDescriptor cccd2 = buttonConfig.getDescriptor(cccdUuid);
            if (cccd2 == null) {
                onConnectionFailed(-18);
                post.run();
                return;
            }
            gatt.setCharacteristicNotification(buttonConfig, true);
            button.connection.writeDescriptor(cccd2, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            // An unknown name is read first; its completion then reads config. Otherwise config is
            // read directly, so handleAuthResponse starts sooner.
            if (button.name == null) {
                button.connection.read(button.nameCharacteristic);
            } else {
                button.connection.read(configServ);
            }
        }
    }

    /**
     * Started at construction; used for SessionManager work, the pairing derivation and the
     * analytics request queue.
     */
    private LooperThread looperThread = new LooperThread();

    public static final class LooperThread extends HandlerThread {

        public Handler handler = null;

        /**
         * start() runs before getLooper(), so the handler is usable as soon as the constructor
         * returns.
         */
        public LooperThread() {
            super("LooperThread");
            start();
            handler = new Handler(getLooper());
        }
    }

    /**
     * Holder-class singleton. The class loader creates INSTANCE on first access to
     * SingletonHolder, without explicit locking.
     */
    public static final class SingletonHolder {

        private static final FlicManager INSTANCE = new FlicManager();

        public static FlicManager getInstance() {
            return INSTANCE;
        }
    }

    private Context context;
    BleHelper bleHelper;
    TaskQueue taskQueue;
    /**
     * Keys are upper-case addresses. The map object also serves as the lock for every lookup and
     * change.
     */
    private Map<String, FlicButton> buttonsByAddress;
    private SessionManager sessionManager;
    private String appId;
    private String appSecret;
    /**
     * Source of the session nonce in resetSession and of the PairRequest challenge.
     */
    private SecureRandom random = new SecureRandom();
    FlicManagerAdapter fallbackListener;
    /**
     * Queue behind sendRequest. It is started in init on the looper thread's handler.
     */
    private CameraError requestQueue = new CameraError();
    Handler workHandler = null;
    /**
     * Main-thread handler that runs the ten-second verification check and the 30-second revision
     * timer.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set and cleared by profileListener; null means setConnection and setPriority do nothing.
     */
    private volatile BluetoothProfile connectedProfile;

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
            }
        }
    };
    /**
     * 0 disables the filter. Otherwise scan results with a weaker RSSI are ignored. Example: with
     * -70, -65 passes and -80 is dropped.
     */
    private int minSignalStrength = 0;
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile bprofile) {
            connectedProfile = bprofile;
        }

        @Override
        public void onServiceDisconnected(int profile) {
            connectedProfile = null;
        }
    };
    /**
     * Starts as a no-op adapter. setEventListener may set null, which the state callback in init
     * checks for.
     */
    private volatile FlicManagerListener eventListener = new FlicManagerAdapter();

    public void setEventListener(FlicManagerListener l) {
        this.eventListener = l;
    }

    public static FlicManager getManager() {
        return SingletonHolder.getInstance();
    }

    /**
     * Null arguments throw. Only the first call with a context configures the manager, and later
     * calls are ignored even with other credentials. Buttons are loaded before SessionManager is
     * built, and the InitEvent is queued last.
     */
    public static void init(Context context, String id, String key) {
        if (context == null || id == null || key == null) {
            throw new IllegalArgumentException();
        }

        final FlicManager fm = FlicManager.getManager();
        synchronized (fm) {
            if (fm.context == null) {
                fm.context = context;
                fm.appId = id;
                fm.appSecret = key;
                IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                context.registerReceiver(fm.bluetoothStateReceiver, intentFilter);
                fm.bleHelper = new BleHelper(context);
                fm.bleHelper.stateListener = new BleHelper.StateListener() {
                    @Override
                    public void onStateChanged(int state) {
                        FlicManagerAdapter fallback = fm.fallbackListener;
                        if (fallback != null) {
                            fallback.onBluetoothStateChange(state);
                        }
                        if (fm.eventListener != null) {
                            fm.eventListener.onBluetoothStateChange(state);
                        }
                    }
                };
                // TaskQueue receives this manager, so the two objects reference each other.
                fm.taskQueue = new TaskQueue(context, fm); // careful, this creates a reference back to us
                fm.buttonsByAddress = fm.taskQueue.loadButtons();
                fm.sessionManager = new SessionManager(context, fm.looperThread.handler, fm.taskQueue, id, key);
                fm.requestQueue.start(context, fm.looperThread.handler);
                fm.sendRequest(new InitEvent(getClientInfo(), getVersionRequest(), new InitEvent.Data()));
            }
        }
    }

    private FlicManager() {
    }

    public boolean isScanning() {
        return bleHelper.scanning;
    }

    /**
     * Scans filtered by the button service UUID and accepts results that pass the RSSI setting and
     * carry the name literal. getButtonByBdAddr creates and persists an entry for any unseen
     * address, so scanning adds known buttons. Only buttons wanting a connection and not yet ready
     * are connected.
     */
    public void startScan() {
        final FlicManager fm = this;
        bleHelper.eventLog.log(null, "u start scan", null);
        bleHelper.startScan(new BleHelper.ScanCallback() {
            @Override
            public void onScanResult(String address, String name, int rssi, byte[] scanRecord) {
                if ((minSignalStrength == 0 || rssi >= minSignalStrength) && "Flic".equals(name)) {
                    FlicButton cand = fm.getButtonByBdAddr(address);
                    synchronized (cand) {
                        if (cand.wantConnected && !cand.ready) {
                            if (!cand.hidMode && isFlicDevice(cand.getBdAddr())) {
                                fm.setConnection(cand.getBdAddr(), false);
                            }
                            cand.connection.connect();
                        }
                    }
                }
            }
        }, new UUID[]{flicServiceUuid});
    }

    public void stopScan() {
        bleHelper.stopScan();
    }

    public void restartBluetooth() {
        bleHelper.restartBluetooth();
    }

    public int getBluetoothState() {
        return bleHelper.adapter.getState();
    }

    /**
     * Addresses are upper-cased so lookups match the map's keys regardless of input case.
     */
    public boolean isButtonKnown(String addr) {
        addr = addr.toUpperCase();
        synchronized (buttonsByAddress) {
            return buttonsByAddress.containsKey(addr);
        }
    }

    /**
     * Returns a snapshot copy, so callers can iterate while buttons are added or forgotten.
     */
    public List<FlicButton> getKnownButtons() {
        synchronized (buttonsByAddress) {
            return new ArrayList<FlicButton>(buttonsByAddress.values());
        }
    }

    /**
     * Never returns null for a valid address. An unknown address gets a new FlicButton on a
     * BleHelper connection, and it is stored in the map and persisted.
     */
    public FlicButton getButtonByBdAddr(String addr) {
        addr = addr.toUpperCase();
        synchronized (buttonsByAddress) {
            FlicButton dev = buttonsByAddress.get(addr);
            if (dev == null) {
                dev = new FlicButton(this, bleHelper.getConnection(addr));
                buttonsByAddress.put(addr, dev);
                taskQueue.addButton(dev);
                return dev;
            }
            return dev;
        }
    }

    /**
     * Order matters. Pending work is cancelled, the HID link is dropped and the GATT connection
     * closed before the button is removed and persisted. forgotten is set last, so late callbacks
     * and disconnectButton ignore it.
     */
    public void forgetButton(FlicButton button) {
        synchronized (button) {
            button.cancelPending();
            this.setConnection(button.getBdAddr(), false);
            button.connection.close();

            synchronized (buttonsByAddress) {
                buttonsByAddress.remove(button.address);
            }

            taskQueue.removeButton(button);
            button.forgotten = true;
            button.ready = false;
        }
    }

    /**
     * Holds the map lock while locking each button. Ready buttons are sent the default config and
     * a DisconnectCommand before the connection is closed. Buttons still marked connected get
     * disconnect handling immediately instead of waiting for a callback.
     */
    public void disconnectAll() {
        bleHelper.eventLog.log(null, "disconnect all", null);
        synchronized (buttonsByAddress) {
            for (FlicButton button : buttonsByAddress.values()) {
                synchronized (button) {
                    if (button.ready) {
                        sendCommandWithFlag(button, createDefaultConfig(), true, null);
                        sendCommandWithFlag(button, new DisconnectCommand(), false, Boolean.TRUE);
                    }
                    setConnection(button.getBdAddr(), false);
                    button.connection.close();
                    button.connecting = false;
                    button.disconnecting = false;
                    if (button.connected) {
                        handleButtonDisconnect(button);
                    }
                }
            }
        }
    }

    public int getMinimumSignalStrength() {
        return minSignalStrength;
    }

    public void setMinimumSignalStrength(int signalStrength) {
        minSignalStrength = signalStrength;
    }

    public void sendRequest(AnalyticsEvent request) {
        requestQueue.enqueue(request);
    }

    /**
     * The button service and its config and button characteristics use vendor UUIDs. The rest are
     * the standard Bluetooth base UUIDs for CCCD 0x2902, GAP 0x1800, GATT 0x1801, device name
     * 0x2A00, appearance 0x2A01, privacy flag 0x2A02, preferred connection parameters 0x2A04,
     * service changed 0x2A05 and HID 0x1812.
     */
    private static final UUID flicServiceUuid = UUID.fromString("f02adfc0-26e7-11e4-9edc-0002a5d5c51b");
    private static final UUID configCharUuid = UUID.fromString("cc7efce0-26e8-11e4-8fd2-0002a5d5c51b");
    private static final UUID buttonCharUuid = UUID.fromString("06053ec0-26e9-11e4-adc2-0002a5d5c51b");
    private static final UUID cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    private static final UUID gapServiceUuid = UUID.fromString("00001800-0000-1000-8000-00805F9B34FB");
    private static final UUID appearanceCharUuid = UUID.fromString("00002A01-0000-1000-8000-00805F9B34FB");
    private static final UUID ppfCharUuid = UUID.fromString("00002A02-0000-1000-8000-00805F9B34FB");
    private static final UUID ppcpCharUuid = UUID.fromString("00002A04-0000-1000-8000-00805F9B34FB");
    private static final UUID gattServiceUuid = UUID.fromString("00001801-0000-1000-8000-00805F9B34FB");
    private static final UUID svccCharUuid = UUID.fromString("00002A05-0000-1000-8000-00805F9B34FB");
    private static final UUID deviceNameCharUuid = UUID.fromString("00002A00-0000-1000-8000-00805F9B34FB");
    private static final ParcelUuid hidServiceUuid = ParcelUuid.fromString("00001812-0000-1000-8000-00805f9b34fb");

    public static UUID getFlicServiceUuid() {
        return flicServiceUuid;
    }

    public static UUID getButtonUuid() {
        return buttonCharUuid;
    }

    public static UUID getConfigUuid() {
        return configCharUuid;
    }

    public static UUID getGapServiceUuid() {
        return gapServiceUuid;
    }

    public static UUID getAppearanceCharUuid() {
        return appearanceCharUuid;
    }

    public static UUID getPpfCharUuid() {
        return ppfCharUuid;
    }

    public static UUID getPpcpCharUuid() {
        return ppcpCharUuid;
    }

    public static UUID getGattServiceUuid() {
        return gattServiceUuid;
    }

    public static UUID getSvccCharUuid() {
        return svccCharUuid;
    }

    public static UUID getDeviceNameUuid() {
        return deviceNameCharUuid;
    }

    public static UUID getCccdUuid() {
        return cccdUuid;
    }

    public static ParcelUuid getHidServiceUuid() {
        return hidServiceUuid;
    }

    /**
     * Built afresh for each analytics event from the Android release, model and manufacturer.
     */
    public static AnalyticsEvent.ClientInfo getClientInfo() {
        return new AnalyticsEvent.ClientInfo("android", Build.VERSION.RELEASE, Build.MODEL, Build.MANUFACTURER);
    }

    public static ProtocolVersion.Info getVersionRequest() {
        return new ProtocolVersion.Info("1");
    }

    /**
     * A new array is returned on each call, so callers cannot alter the value that
     * completeHandshake compares devicePart with.
     */
    public static byte[] getFixedKey() {
        return new byte[]{-125, 41, 52, -42, 116, -92, 29, -43};
    }

    /**
     * Always unsigned and always without the flag; used before keys exist.
     */
    public static void sendPlainCommand(FlicButton button, Command command) {
        writeCommand(button, command, false, false, null);
    }

    /**
     * Signed only when both pairingId and pairingKey are set; otherwise the command goes out
     * unsigned.
     */
    public static void sendCommandWithFlag(FlicButton button, Command command, boolean flag, Object cookie) {
        boolean secure = button.pairingId != null && button.pairingKey != null;
        writeCommand(button, command, secure, flag, cookie);
    }

    public static void sendCommand(FlicButton button, Command command) {
        sendSecureCommand(button, command);
    }

    public static void sendSecureCommand(FlicButton button, Command dataSEString) {
        boolean secure = button.pairingId != null && button.pairingKey != null;
        writeCommand(button, dataSEString, secure, false, null);
    }

    public static void sendCommandWithFlagAlt(FlicButton button, Command command, boolean flag, Object cookie) {
        sendCommandWithFlag(button, command, flag, cookie);
    }

    /**
     * Revisions 8 and below never get the flag. Signed writes hash the command bytes, a 4-byte
     * little-endian packet counter, sessionNonce and pairingKey. What is sent is the command
     * bytes, the counter's low byte and the first four digest bytes. The buffer size assumes an
     * 8-byte nonce and a key of at most 12 bytes. Example: a 3-byte command with counter 5 hashes
     * 27 bytes and sends 3 + 1 + 4 = 8 bytes.
     */
    private static void writeCommand(FlicButton button, Command c, boolean secure, boolean flag, Object cookie) {
        Integer revision = button.getRevision();
        if (revision != null && button.getRevision() <= 8) {
            flag = false;
        }
        if (!secure) {
            button.connection.write(button.configCharacteristic, c.toBytes(), flag, cookie);
            return;
        } else {
            MessageDigest md = Utils.newDigest();
            // packetCounter increments once per signed write, and onConnected resets it to 0.
            int clickNr = button.packetCounter++;
            byte[] opCode = c.toBytes();
            byte[] payloadToBeSigned = new byte[opCode.length + 4 + 8 + 12];
            for (int i = 0; i < opCode.length; i++) {
                payloadToBeSigned[i] = opCode[i];
            }

            byte[] priority = new byte[4];
            priority[0] = (byte) clickNr;
            priority[1] = (byte) (clickNr >> 8);
            priority[2] = (byte) (clickNr >> 16);
            priority[3] = (byte) (clickNr >> 24);
            for (int i = 0; i < 4; i++) {
                payloadToBeSigned[opCode.length + i] = priority[i];
            }

            for (int i = 0; i < button.sessionNonce.length; i++) {
                payloadToBeSigned[opCode.length + 4 + i] = button.sessionNonce[i];
            }

            for (int i = 0; i < button.pairingKey.length; i++) {
                payloadToBeSigned[opCode.length + 4 + button.sessionNonce.length + i] = button.pairingKey[i];
            }

            md.update(payloadToBeSigned);
            byte[] finalDigest = md.digest();
            byte[] newDataSe = new byte[opCode.length + 4 + 1];
            for (int i = 0; i < opCode.length; i++) {
                newDataSe[i] = opCode[i];
            }
            newDataSe[opCode.length] = priority[0];
            for (int i = 0; i < 4; i++) {
                newDataSe[opCode.length + 1 + i] = finalDigest[i];
            }

            button.connection.write(button.configCharacteristic, newDataSe, flag, cookie);
        }
    }

    /**
     * Skipped when the revision is unknown or is 9 or 10; otherwise a signed RevisionRequest is
     * written under the button lock.
     */
    public static void requestRevision(FlicButton button) {
        synchronized (button) {
            Integer revision = button.getRevision();
            if (revision == null) return;
            if (revision == 9 || revision == 10) return;
            sendSecureCommand(button, new RevisionRequest());
        }
    }

    /**
     * Clears session state after a link loss. A nonzero timeDiff, set during the nonce exchange,
     * overrides the reason with 13. A pending mode change fails with code 27, and its link is
     * closed and reopened if still wanted. The listener and DisconnectEvent receive the final
     * reason.
     */
    private void handleButtonDisconnect(FlicButton button) {
        button.connected = false;
        button.ready = false;
        button.hasRevision = false;
        if (button.timeDiff != 0) {
            button.disconnectReason = 13;
        }
        button.timeDiff = 0;
        if (button.pendingTask != null) {
            button.pendingTask.cancel();
        }

        button.proofIntent = null;
        button.proofRequest = null;

        if (button.timeoutRunnable != null) {
            mainHandler.removeCallbacks(button.timeoutRunnable);
            button.timeoutRunnable = null;
        }

        if (button.modeCallback != null) {
            button.returnTemporaryMode(4);
            FlicButton.ModeCallback bcb = button.modeCallback;
            button.modeCallback = null;
            setConnection(button.getBdAddr(), false);
            button.connection.close();
            if (button.wantConnected) {
                button.connection.connect();
            }

            sendRequest(new ModeFailedEvent(getClientInfo(), getVersionRequest(), new ModeFailedEvent.Data(button.getBdAddr(), button.getRevision(), button.temporaryMode, 27)));
            bcb.onFailed();
        }

        if (button.disconnecting && !button.wantConnected) {
            button.connection.disconnect();
        }

        if (button.listener != null) {
            button.listener.onDisconnect(button, button.disconnectReason, button.wantConnected);
        }

        sendRequest(new DisconnectEvent(getClientInfo(), getVersionRequest(), new DisconnectEvent.Data(button.getBdAddr(), button.getRevision(), button.disconnectReason)));
    }

    /**
     * Priority is updated first. A disconnect is skipped when the profile already reports
     * disconnected or disconnecting. connect and disconnect are looked up reflectively on the
     * profile proxy, and failures are only logged.
     */
    public void setConnection(String address, boolean connect) {
        BluetoothProfile profile = connectedProfile;
        setPriority(address, connect);
        if (profile != null) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);

            if (!connect) {
                int state = profile.getConnectionState(device);
                if (state == BluetoothProfile.STATE_DISCONNECTED || state == BluetoothProfile.STATE_DISCONNECTING) {
                    return;
                }
            }
            try {
                java.lang.reflect.Method m2 = profile.getClass().getMethod(connect ? "connect" : "disconnect", BluetoothDevice.class);
                m2.invoke(profile, device);
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                LOG.error("", e);
            }
        }
    }

    /**
     * PRIORITY_ON for connect, PRIORITY_OFF otherwise, applied through the reflective setPriority;
     * nothing happens without a profile proxy.
     */
    public void setPriority(String address, boolean connect) {
        int priority = connect ? BluetoothProfile.PRIORITY_ON : BluetoothProfile.PRIORITY_OFF;
        BluetoothProfile profile = connectedProfile;
        if (profile != null) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            try {
                java.lang.reflect.Method m2 = profile.getClass().getMethod("setPriority", BluetoothDevice.class, int.class);
                m2.invoke(profile, device, priority);
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                LOG.error("", e);
            }
        }
    }

    public static void hexDump(byte[] bytes, int amount) {
        char[] toFormat = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int i = 0; i < amount; i++) {
            byte value = bytes[i];
            char char1 = toFormat[(value & 0xFF) >> 4];
            char char2 = toFormat[value & 0xF];
        }
    }

    private static void formatHex(byte[] bytes, int amount) {
        char[] toFormat = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int i = 0; i < amount; i++) {
            byte value = bytes[i];
            char char1 = toFormat[(value & 0xFF) >> 4];
            char char2 = toFormat[value & 0xF];
        }
    }

    /**
     * Uses the device's cached service UUIDs and reports true when the HID UUID is present.
     * Without cached UUIDs it falls back to the device class, where major class 0x500 is the
     * peripheral class.
     */
    public static boolean isFlicDevice(String addr) {
        ParcelUuid[] uuids = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr).getUuids();
        if (uuids == null) {
            LOG.debug("Null array...");
            BluetoothClass bbc = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr).getBluetoothClass();
            return bbc != null && (bbc.getMajorDeviceClass() == 0x500);
        }
        for (ParcelUuid uuid : uuids) {
            if (hidServiceUuid.equals(uuid)) return true;
        }
        return false;
    }

    /**
     * Maps the link state to button states. A connected link counts as connected only once ready
     * is set. Disconnecting and unknown states map to disconnected.
     */
    public static int getButtonState(FlicButton button) {
        int state = button.connection.getConnectionState();

        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                if (button.ready) {
                    return FlicButton.STATE_CONNECTED;
                }
                return FlicButton.STATE_CONNECTING;
            case BluetoothProfile.STATE_CONNECTING:
                return FlicButton.STATE_CONNECTING;
            case BluetoothProfile.STATE_DISCONNECTED:
                return FlicButton.STATE_DISCONNECTED;
        }
        return FlicButton.STATE_DISCONNECTED;
    }

    /**
     * Records the reason, then disconnects, which clears wantConnected. It reconnects only if a
     * connection was wanted, forceEnable is set and the button is not forgotten.
     */
    public void updateDisconnectReason(FlicButton button, int reason, boolean forceEnable) {
        synchronized (button) {
            bleHelper.eventLog.log(button.getBdAddr(), "dwr", reason + " " + forceEnable);
            button.disconnectReason = reason;
            boolean enable = button.wantConnected;
            disconnectButton(button);
            if (enable && forceEnable && !button.forgotten) {
                button.connect();
            }
        }
    }

    /**
     * A ready button is disconnected gracefully. It gets the default config and a
     * DisconnectCommand, whose Boolean.TRUE cookie makes onWriteComplete close the link. The
     * disconnecting flag stops a second call from repeating this. A button that is not ready is
     * disconnected at once.
     */
    public void disconnectButton(FlicButton button) {
        synchronized (button) {
            bleHelper.eventLog.log(button.getBdAddr(), "d", null);
            if (button.forgotten) return;
            button.wantConnected = false;
            if (button.ready) {
                if (!button.disconnecting) {
                    setConnection(button.getBdAddr(), false);
                    sendCommandWithFlag(button, createDefaultConfig(), true, null);
                    sendCommandWithFlag(button, new DisconnectCommand(), false, Boolean.TRUE);
                    button.disconnecting = true;
                }
            } else {
                button.connection.disconnect();
            }
            button.connecting = false;
        }
    }

    public byte[] getLogs(String button) {
        return bleHelper.eventLog.buildZipArchive(button);
    }

    public FlicScanWizard getScanWizard() {
        return FlicScanWizard.getInstance();
    }

    /**
     * Builds the config written on disconnect, after pairing and when devicePart does not match
     * getFixedKey. The three overlapping ranges end at 4095, the largest 12-bit value.
     */
    public static ConfigCommand createDefaultConfig() {
        ConfigCommand config = new ConfigCommand();
        config.actions.down = new ConnectionParams(false, 1, 0, 0, 0);
        config.actions.up = new ConnectionParams(false, 1, 1, 1, 2);
        config.actions.click = new ConnectionParams(false, 0, 0, 0, 0);
        config.actions.hold = new ConnectionParams(true, 3, 1, 1, 2);
        config.actions.doubleClick = new ConnectionParams(false, 0, 0, 0, 0);
        config.actions.enabled = true;
        ConfigFlags flags = config.flags;
        flags.enabled = true;
        flags.strict = false;
        flags.extended = false;
        TimeRange[] ranges = config.ranges;
        ranges[0].start = 0;
        ranges[0].end = 10;
        ranges[1].start = 6;
        ranges[1].end = 30;
        ranges[2].start = 12;
        ranges[2].end = 4095;
        return config;
    }

    /**
     * loadSettings runs first, so latencyMode reflects the stored setting. A mask of 511 sets the
     * low nine bits. The command is signed when keys exist.
     */
    public static void sendInitialSettings(FlicButton button) {
        ReelItem timing = new ReelItem();
        button.loadSettings();
        timing.timing = getTimingParams(button.latencyMode);
        timing.mask = 511;
        timing.enableEvents = true;
        timing.enableQueue = true;
        timing.enableHold = true;

        sendSecureCommand(button, timing);
    }

    /**
     * Latency modes 1 to 4 have explicit values; 0 and any other value fall back to the last set.
     */
    private static ConnectionTiming getTimingParams(int latency) {
        ConnectionTiming timing = new ConnectionTiming();
        if (latency == 2) {
            timing.minInterval = 70;
            timing.maxInterval = 80;
            timing.slaveLatency = 19;
            timing.supervisionTimeout = 500;
        } else if (latency == 3) {
            timing.minInterval = 20;
            timing.maxInterval = 24;
            timing.slaveLatency = 39;
            timing.supervisionTimeout = 300;
        } else if (latency == 1) {
            timing.minInterval = 100;
            timing.maxInterval = 110;
            timing.slaveLatency = 29;
            timing.supervisionTimeout = 1000;
        } else if (latency == 4) {
            timing.minInterval = 33;
            timing.maxInterval = 34;
            timing.slaveLatency = 0;
            timing.supervisionTimeout = 400;
        } else {
            timing.minInterval = 224;
            timing.maxInterval = 230;
            timing.slaveLatency = 13;
            timing.supervisionTimeout = 806;
        }
        return timing;
    }

    /**
     * Applies only to a ready button and sends the timing without changing the stored latencyMode.
     */
    public static void setLatency(FlicButton button, int latency) {
        synchronized (button) {
            if (button.ready) {
                SetTimingCommand timing = new SetTimingCommand();
                timing.timing = getTimingParams(latency);
                sendSecureCommand(button, timing);
            }
        }
    }

    public static void sendConnectionParams(FlicButton button, boolean enabled, int minInterval, int maxInterval, int latency, int timeout) {
        ConnectionParamsCommand command = new ConnectionParamsCommand();
        ConnectionParams params = command.params;
        params.enabled = enabled;
        params.minInterval = minInterval;
        params.maxInterval = maxInterval;
        params.latency = latency;
        params.timeout = timeout;

        command.duration = 10;
        sendSecureCommand(button, command);
    }

    /**
     * Stores the requested mode and re-enables config notifications before sending the command.
     * The opcode-3 reply in handleEventPayload then completes or fails the mode change.
     */
    public static void setTemporaryMode(FlicButton button, int mode) {
        synchronized (button) {
            if (button.ready) {
                button.temporaryMode = mode;
                button.connection.writeDescriptor(button.configDescriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                sendCommandWithFlag(button, new TemporaryModeCommand(), true, null);
            }
        }
    }

    /**
     * Returns whether the read was started; the value itself arrives through onReadRemoteRssi.
     */
    public static boolean readRemoteRssi(FlicButton button) {
        synchronized (button) {
            if (button.connection.getGatt() != null) {
                boolean success = button.connection.getGatt().readRemoteRssi();
                return success;
            }
            return false;
        }
    }

    /**
     * Package-level accessors for the manager's private configuration; they return null before
     * init.
     */
    static Context getContext(FlicManager fm) { return fm.context; }
    static String getAppId(FlicManager fm) { return fm.appId; }
    static String getAppSecret(FlicManager fm) { return fm.appSecret; }
    static BleHelper getBleHelper(FlicManager fm) { return fm.bleHelper; }
    static SessionManager getSessionManager(FlicManager fm) { return fm.sessionManager; }
    static FlicManagerListener getEventListener(FlicManager fm) { return fm.eventListener; }
    static int getMinSignalStrength(FlicManager fm) { return fm.minSignalStrength; }
    static LooperThread getLooperThread(FlicManager fm) { return fm.looperThread; }
}
