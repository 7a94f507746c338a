// Stand-in for Stargate Journey's Address: only its address types by symbol count.
package net.povstalec.sgjourney.common.sgjourney;

public final class Address {
    private Address() {
    }

    public enum Type {
        ADDRESS_7_CHEVRON(6), ADDRESS_8_CHEVRON(7), ADDRESS_9_CHEVRON(8);

        private final int length;

        Type(final int length) {
            this.length = length;
        }

        public static Type fromLength(final int length) {
            for (final Type type : values()) {
                if (type.length == length) {
                    return type;
                }
            }
            return null;
        }
    }
}
