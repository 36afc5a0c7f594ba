package com.app.file;

/**
 * Immutable pair compared field by field, with null allowed in either slot, so it can serve as a
 * map or set key.
 */
final class ObjectPair<A, B> {
    private final A first;
    private final B second;

    private ObjectPair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> ObjectPair<A, B> of(A first, B second) {
        return new ObjectPair<>(first, second);
    }

    public A getFirst() {
        return this.first;
    }

    public int hashCode() {
        int secondHash = 0;
        // Computes 31 * (h1 + 31) + h2, so two nulls hash to 961; equal pairs always produce equal
        // hashes because equals compares the same two fields.
        int hashCode = (this.first == null ? 0 : this.first.hashCode()) + 31;
        if (this.second != null) {
            secondHash = this.second.hashCode();
        }
        return (hashCode * 31) + secondHash;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ObjectPair other = (ObjectPair) obj;
        if (this.first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!this.first.equals(other.first)) {
            return false;
        }
        if (this.second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!this.second.equals(other.second)) {
            return false;
        }
        return true;
    }
}
