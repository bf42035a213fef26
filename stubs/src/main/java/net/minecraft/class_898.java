// Stand-in for Minecraft's EntityRenderDispatcher (class_898): creates the entity renderers and draws entities with them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 {
    private final Map<class_1299<?>, class_922<?, ?>> renderers = new LinkedHashMap<>();
    private class_1007 playerWide, playerSlim;

    /** Creates every living entity renderer; Fabric's registration callback fires for each. */
    public void reload() {
        class_5617.class_5618 context = new class_5617.class_5618();
        // Only the two player renderers and two other living types get a renderer here, unlike
        // Minecraft, which builds one for every entity type; any other entity finds no renderer,
        // so render draws nothing for it.
        renderers.clear();
        playerWide = created(class_1299.field_6097, new class_1007(context, false), context);
        playerSlim = created(class_1299.field_6097, new class_1007(context, true), context);
        renderers.put(class_1299.field_6051, created(class_1299.field_6051, new class_3886(context), context));
        renderers.put(class_1299.field_6071, created(class_1299.field_6071, new class_912(context), context));
    }

    private <R extends class_922<?, ?>> R created(class_1299<? extends class_1309> type, R renderer, class_5617.class_5618 context) {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(type, renderer, new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
            @Override
            public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> featureRenderer) {
                renderer.addFeature(featureRenderer);
            }
        }, context);
        return renderer;
    }

    public class_1007 playerRenderer(class_742 player) {
        return player.method_52814().comp_1629() == class_8685.class_7920.field_41122 ? playerSlim : playerWide;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(class_1297 entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_922 renderer = entity instanceof class_742 player ? playerRenderer(player) : renderers.get(entity.getType());
        if (renderer != null) renderer.method_3936((class_1309) entity, entity.method_36454(), tickDelta, matrices, vertexConsumers, light);
    }
}
