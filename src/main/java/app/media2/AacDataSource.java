/*
 * Wraps an AacDataProvider as an AudioSource by passing it unchanged to the parent constructor.
 */
package app.media2;

import audio.AacDataProvider;
import audio.AudioSource;

public final class AacDataSource extends AudioSource {
    public AacDataSource(AacDataProvider getAacData) {
        super(getAacData);
        u8.l_2.y(getAacData, "getAacData");
    }
}
