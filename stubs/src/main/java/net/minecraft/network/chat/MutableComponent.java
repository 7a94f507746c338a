// Stand-in for Minecraft's MutableComponent: a component that can be given a style (a colour here).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface MutableComponent extends Component {
    default MutableComponent withStyle(final ChatFormatting format) {
        return new Styled(this, format);
    }

    record Styled(Component text, ChatFormatting format) implements MutableComponent {
        @Override
        public String getString() {
            return text.getString();
        }
    }
}
