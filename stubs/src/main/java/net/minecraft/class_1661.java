// Stand-in for Minecraft 1.20.1's PlayerInventory: the main stacks only.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>();
}
