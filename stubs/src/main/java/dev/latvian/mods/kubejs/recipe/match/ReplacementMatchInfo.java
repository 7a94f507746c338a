// Stand-in for KubeJS's ReplacementMatchInfo: a match with its exactness and optional replacement.
package dev.latvian.mods.kubejs.recipe.match;

import java.util.Optional;

public record ReplacementMatchInfo(ReplacementMatch match, boolean exact, Optional<ReplacementMatch> with) {
}
