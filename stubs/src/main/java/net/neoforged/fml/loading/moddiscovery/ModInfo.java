// Stand-in for FML's ModInfo: a mod id and its parsed version.
package net.neoforged.fml.loading.moddiscovery;

import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Holds only the id and version, unlike FML's ModInfo.
 */
public record ModInfo(String modId, ArtifactVersion version) implements IModInfo {
    public ModInfo(final String modId, final String version) {
        this(modId, new DefaultArtifactVersion(version));
    }

    @Override
    public String getModId() {
        return this.modId;
    }

    @Override
    public ArtifactVersion getVersion() {
        return this.version;
    }
}
