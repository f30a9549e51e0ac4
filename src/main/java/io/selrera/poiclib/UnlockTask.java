/*
 * Performs the unlock step of a button connection. It posts the connection's two nonces and the
 * app credentials to a server endpoint keyed by the button's secret, then checks the reply and
 * sends a verify command to the button. The request is built and sent while holding the button's
 * lock. Each response handler first compares its requestId with the button's unlockRequestId,
 * ignores a mismatch, and otherwise clears the id to 0. Success needs a matching MAC address and
 * an h2 whose first eight bytes equal the session nonce; each failure ends in abortConnection with
 * a code chosen by the kind of error.
 */
package io.selrera.poiclib;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.selrera.poiclib.FlicManager.ButtonConnection;

final class UnlockTask implements Runnable {
    final FlicManager.ButtonConnection connection;
    /**
     * Identifies this request; a reply counts only while it still equals the button's
     * unlockRequestId.
     */
    final long requestId;

    public UnlockTask(FlicManager.ButtonConnection connection, long requestId) {
        this.connection = connection;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        synchronized (ButtonConnection.getButton(connection)) {
            // Send POST /unlock
            JSONObject json = new JSONObject();
            // r1 is the connection's nonce and r2 its client nonce, both encoded as strings; a
            // JSONException is only logged and the request still goes out.
            try {
                json.put("appId", FlicManager.getAppId(connection.manager));
                json.put("appSecret", FlicManager.getAppSecret(connection.manager));
                json.put("r1", Utils.encode(ButtonConnection.getNonce(connection)));
                json.put("r2", Utils.encode(ButtonConnection.getClientNonce(connection)));
            } catch (JSONException e) {
                FlicManager.LOG.error("", (Throwable) e);
            }
            // The raw nonce bytes are written to the event log under the device address.
            FlicManager.getBleHelper(connection.manager).eventLog.logBytes(connection.device.getAddress(), "r1", ButtonConnection.getNonce(connection));
            FlicManager.getBleHelper(connection.manager).eventLog.logBytes(connection.device.getAddress(), "r2", ButtonConnection.getClientNonce(connection));

            StringEntity entity = null;
            try {
                entity = new StringEntity(json.toString());
                entity.setContentType("application/json");
            } catch (UnsupportedEncodingException e) {
                FlicManager.LOG.error("", (Throwable) e);
            }
            // The path segment is the button secret as lowercase hex.
            String url = "https://api.buttons.example/api/v1/buttons/" + Utils.toHex(ButtonConnection.getSecret(connection)).toLowerCase() + "/unlock";

            // The same lowercase hex is kept on the button as unlockId.
            ButtonConnection.getButton(connection).unlockId = Utils.toHex((byte[]) ButtonConnection.getSecret(connection)).toLowerCase();

            AsyncHttpClient ahc = LoginMode.createClient();
            ahc.a("Connection", "close");
            ButtonConnection.getButton(connection).unlockRequest = ahc.a(FlicManager.getContext(connection.manager), url, entity, "application/json", new al() {
                @Override
                public void a(int i, JSONObject jSONObject) {

                    // A reply for an older request is dropped; clearing the id marks this request
                    // as answered.
                    if (requestId !=  ButtonConnection.getButton(connection).unlockRequestId) {
                        return;
                    }
                    ButtonConnection.getButton(connection).unlockRequestId = 0;

                    try {
                        // h1 becomes the peer nonce and h3 the verify key, and r3 is read as a
                        // long and turned into bytes.
                        ButtonConnection.setPeerNonce(connection, Utils.decode(jSONObject.getString("h1")));
                        byte[] h2 = Utils.decode(jSONObject.getString("h2"));
                        ButtonConnection.setVerifyKey(connection, Utils.decode(jSONObject.getString("h3")));
                        byte[] r3 = Utils.toBytes(jSONObject.getLong("r3"));

                        // The peer nonce, h2 and r3 are resized to 8 bytes and the verify key to
                        // 12 before use.
                        ButtonConnection.setPeerNonce(connection, Utils.resize(ButtonConnection.getPeerNonce(connection), 8));
                        byte[] h2Part = Utils.resize(h2, 8);
                        ButtonConnection.setVerifyKey(connection, Utils.resize(ButtonConnection.getVerifyKey(connection), 12));
                        byte[] r3Part = Utils.resize(r3, 8);
                        // Optional fields are copied only when present, and this happens before
                        // the address check. The signature is read whenever the curve key exists,
                        // so a missing signature throws a JSONException that is only logged, and
                        // nothing more is sent.
                        if (jSONObject.has("button_curve_key")) {
                            ButtonConnection.getButton(connection).curveKey = jSONObject.getString("button_curve_key");
                            ButtonConnection.getButton(connection).curveKeySignature = jSONObject.getString("button_curve_key_signature");
                        }
                        if (jSONObject.has("factory_serial")) {
                            ButtonConnection.getButton(connection).factorySerial = jSONObject.getString("factory_serial");
                        }
                        if (jSONObject.has("color")) {
                            ButtonConnection.getButton(connection).color = jSONObject.getString("color");
                        }

                        // The server's mac_address must equal the device address in lowercase;
                        // otherwise the connection is aborted with code 8 and reconnect set.
                        if (!jSONObject.getString("mac_address").equals(connection.device.getAddress().toLowerCase())) {
                            ButtonConnection.getButton(connection).abortConnection(8, true);
                            return;
                        }

                        if (jSONObject.has("purposes")) {
                            ButtonConnection.getButton(connection).purposes = jSONObject.getString("purposes");
                        }

                        // The server's h2 must match the session nonce
                        boolean match = true;
                        // All eight bytes are compared without stopping early, so the session
                        // nonce must be at least 8 bytes long.
                        for (int i2 = 0; i2 < 8; i2++) {
                            if (ButtonConnection.getSessionNonce(connection)[i2] != h2Part[i2]) {
                                match = false;
                            }
                        }

                        if (!match) {
                            
                            // Logs the mismatched values and dumps every nonce before aborting
                            // with code 8, passing on reconnectOnFailure.
                            FlicManager.getBleHelper(connection.manager).eventLog.log(connection.device.getAddress(), "h2-nonmatch", Utils.toHex(Arrays.copyOfRange(h2Part, 0, 8)) + "," + Utils.toHex(ButtonConnection.getSessionNonce(connection)));

                            FlicManager.getBleHelper(connection.manager).eventLog.log(connection.device.getAddress(), "r3: " + Utils.toHex(r3Part), null);
                            FlicManager.getBleHelper(connection.manager).eventLog.log(connection.device.getAddress(), "h1: " + Utils.toHex(ButtonConnection.getPeerNonce(connection)), null);
                            FlicManager.ButtonConnection.hexDump(ButtonConnection.getNonce(connection), ButtonConnection.getNonce(connection).length);
                            FlicManager.ButtonConnection.hexDump(ButtonConnection.getClientNonce(connection), ButtonConnection.getClientNonce(connection).length);
                            FlicManager.ButtonConnection.hexDump(ButtonConnection.getSessionNonce(connection), ButtonConnection.getSessionNonce(connection).length);
                            FlicManager.ButtonConnection.hexDump(h2Part, h2Part.length);
                            
                            ButtonConnection.getButton(connection).abortConnection(8, ButtonConnection.getButton(connection).reconnectOnFailure);
                            return;
                        }

                        FlicManager.getBleHelper(connection.manager).eventLog.log(connection.device.getAddress(), "h2match", null);

                        // Payload bytes 0 to 7 take r3 and bytes 8 to 15 the peer nonce.
                        VerifyCommand verifyCommand = new VerifyCommand();
                        verifyCommand.type = 1;
                        for (int i2 = 0; i2 < 8; i2++) {
                            verifyCommand.payload[i2] = r3Part[i2];
                        }
                        for (int i2 = 0; i2 < 8; i2++) {
                            verifyCommand.payload[i2 + 8] = ButtonConnection.getPeerNonce(connection)[i2];
                        }

                        // Sent as a plain command, after which the connection moves to its next
                        // step.
                        FlicManager.sendPlainCommand(ButtonConnection.getButton(connection), verifyCommand);
                        ButtonConnection.advanceStep(connection);
                    } catch (JSONException e) {
                        FlicManager.LOG.error("", (Throwable) e);
                    }
                }

                @Override
                public void a_(int i) {
                    // Logged before the stale check, so failures of older requests still show in
                    // the event log.
                    FlicManager.getBleHelper(connection.manager).eventLog.log(connection.device.getAddress(), "httpfailure4 " + String.valueOf(i), null);

                    if (requestId !=  ButtonConnection.getButton(connection).unlockRequestId) {
                        return;
                    }
                    ButtonConnection.getButton(connection).unlockRequestId = 0;
                    // Code 12 is used for this failure, with reconnectOnFailure passed through.
                    ButtonConnection.getButton(connection).abortConnection(12, ButtonConnection.getButton(connection).reconnectOnFailure);
                }

                @Override
                public void a(int i, Throwable throwable, JSONObject jsonObject) {
                    FlicManager.getBleHelper(connection.manager).eventLog.log(connection.device.getAddress(), "httpfailure1 " + String.valueOf(i), null);
                    FlicManager.LOG.error("", throwable);

                    if (requestId !=  ButtonConnection.getButton(connection).unlockRequestId) {
                        return;
                    }
                    ButtonConnection.getButton(connection).unlockRequestId = 0;

                    // With a JSON body and an HTTP status, 404 gives code 11, 401 or 403 gives
                    // code 6, and any other status gives code 2. Otherwise the code is 4 and no
                    // reconnect is asked.
                    if (jsonObject != null && throwable instanceof HttpResponseException) {
                        int statusCode = ((HttpResponseException) throwable).getStatusCode();
                        if (statusCode == 404) {
                            ButtonConnection.getButton(connection).abortConnection(11, ButtonConnection.getButton(connection).reconnectOnFailure);
                        } else if (statusCode == 401 || statusCode == 403) {
                            ButtonConnection.getButton(connection).abortConnection(6, ButtonConnection.getButton(connection).reconnectOnFailure);
                        } else {
                            ButtonConnection.getButton(connection).abortConnection(2, ButtonConnection.getButton(connection).reconnectOnFailure);
                        }
                    } else {
                        ButtonConnection.getButton(connection).abortConnection(4, false);
                    }
                }

                @Override
                public void a(int i, Throwable throwable, JSONArray jsonArray) {
                	// Also logged before the stale check; aborts with code 4 and
                	// reconnectOnFailure.
                	FlicManager.getBleHelper(connection.manager).eventLog.log(connection.device.getAddress(), "httpfailure2 " + String.valueOf(i), null);
                	
                    if (requestId !=  ButtonConnection.getButton(connection).unlockRequestId) {
                        return;
                    }
                    ButtonConnection.getButton(connection).unlockRequestId = 0;
                    ButtonConnection.getButton(connection).abortConnection(4, ButtonConnection.getButton(connection).reconnectOnFailure);
                }

                @Override
                public void a(int i, String s, Throwable throwable) {
                	// Also logged before the stale check; aborts with code 4 and
                	// reconnectOnFailure, like the array case.
                	FlicManager.getBleHelper(connection.manager).eventLog.log(connection.device.getAddress(), "httpfailure3 " + String.valueOf(i), null);
                	
                    if (requestId !=  ButtonConnection.getButton(connection).unlockRequestId) {
                        return;
                    }
                    ButtonConnection.getButton(connection).unlockRequestId = 0;
                    ButtonConnection.getButton(connection).abortConnection(4, ButtonConnection.getButton(connection).reconnectOnFailure);
                }
            });
        }
    }
}
