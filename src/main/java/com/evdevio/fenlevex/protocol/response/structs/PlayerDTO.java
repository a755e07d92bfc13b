/*
 * Extends UserDTO with a score s, the player's question tiles and a map lls from string keys to
 * integers, taken as usedLifelines. id, name, pic and active are passed to the UserDTO
 * constructor.
 */
package com.evdevio.fenlevex.protocol.response.structs;

import java.util.List;
import java.util.Map;

public class PlayerDTO extends UserDTO {

    public int s;
    public List<QuestionTileDTO> tiles;
    public Map<String, Integer> lls;

    public PlayerDTO() {

    }

    public PlayerDTO(final long id,
                     final String name,
                     final String pic,
                     final int score,
                     final List<QuestionTileDTO> tiles,
                     final Map<String, Integer> usedLifelines,
                     final boolean active) {
        super(id, name, pic, active);
        this.s = score;
        this.tiles = tiles;
        this.lls = usedLifelines;
    }
}
