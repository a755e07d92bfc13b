/*
 * Carries six independent boolean flags, which the constructor sets in the order in-game, banner,
 * game, question, reward and skip ads; the no-argument constructor leaves them all false.
 */
package com.evdevio.fenlevex.protocol.response.structs;

/**
 * DTO with ad profile flags.
 */
@SuppressWarnings("unused")
public class AdProfileDTO {

    public boolean i;
    public boolean b;
    public boolean g;
    public boolean q;
    public boolean r;
    public boolean s;

    public AdProfileDTO() {
    }

    public AdProfileDTO(final boolean inGameAds,
                        final boolean bannerAds,
                        final boolean gameAds,
                        final boolean questionAds,
                        final boolean rewardAds,
                        final boolean skipAds) {
        this.i = inGameAds;
        this.b = bannerAds;
        this.g = gameAds;
        this.q = questionAds;
        this.r = rewardAds;
        this.s = skipAds;
    }
}
