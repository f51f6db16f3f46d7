// Stand-in for Minecraft 1.20.1's World: flat, every block below y = 0 solid, the players its only entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    /** The stand-in's own list of the entities in this world. */
    public final List<class_1297> entities = new ArrayList<>();

    /** One shape for each solid block that the box overlaps. */
    public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.min(box.maxY, 0); y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    shapes.add(new class_265(new class_238(x, y, z, x + 1, y + 1, z + 1)));
                }
            }
        }
        return shapes;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && entity.method_5829().intersects(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }
}
