/*
 * One question tile, with value-based equals and hashCode over all seven fields, so tiles compare
 * by content and can be kept in hash-based collections.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class QuestionTileDTO {

    // unique tile id
    public long id;

    // tile category
    public int cat;

    // topic label
    public String topic;

    // multiplier as integer
    public int mul;

    // seconds, as integer
    public int eta;

    // picture url
    public String pu;

    // origin, see QuestionDTO *_ORIGIN constants
    public int o;

    public QuestionTileDTO() {

    }

    public QuestionTileDTO(final long id,
                           final int category,
                           final String topic,
                           final int multiplier,
                           final int answerTime,
                           final String pictureUrl,
                           final int origin) {
        this.id = id;
        this.cat = category;
        this.topic = topic;
        this.mul = multiplier;
        this.eta = answerTime;
        this.pu = pictureUrl;
        this.o = origin;
    }

    /**
     * Uses the same fields as equals, so equal tiles always hash alike; changing a field while a
     * tile sits in a hash set leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + cat;
        result = prime * result + eta;
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same as
        // Long.hashCode; e.g. id 1 gives 1.
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + mul;
        result = prime * result + o;
        // A null string contributes 0, which matches equals treating two nulls as equal.
        result = prime * result + ((pu == null) ? 0 : pu.hashCode());
        result = prime * result + ((topic == null) ? 0 : topic.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class comparison means a subclass instance never equals a QuestionTileDTO, which
        // keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final QuestionTileDTO other = (QuestionTileDTO) obj;
        // Primitive fields are compared first, then pu and topic with null-safe checks; any
        // difference returns false.
        if (cat != other.cat) {
            return false;
        } else if (eta != other.eta) {
            return false;
        } else if (id != other.id) {
            return false;
        } else if (mul != other.mul) {
            return false;
        } else if (o != other.o) {
            return false;
        } else {
            if (pu == null) {
                if (other.pu != null) {
                    return false;
                }
            } else if (!pu.equals(other.pu)) {
                return false;
            }
            if (topic == null) {
                if (other.topic != null) {
                    return false;
                }
            } else if (!topic.equals(other.topic)) {
                return false;
            }
        }
        return true;
    }

}
