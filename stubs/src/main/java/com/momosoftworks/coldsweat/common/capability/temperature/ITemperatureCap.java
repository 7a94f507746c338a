// Stand-in for Cold Sweat's ITemperatureCap: an entity's temperature state and its modifiers.
package com.momosoftworks.coldsweat.common.capability.temperature;

import java.util.List;

public interface ITemperatureCap {
    List<String> getModifiers();
}
