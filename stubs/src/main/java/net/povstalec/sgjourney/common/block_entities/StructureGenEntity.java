// Stand-in for Stargate Journey's StructureGenEntity: only its structure-generation step.
package net.povstalec.sgjourney.common.block_entities;

public final class StructureGenEntity {
    private StructureGenEntity() {
    }

    public enum Step {
        GENERATED, SETUP, READY;

        public static Step fromByte(final byte value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
