package com.ixsarex.ijen3D.entity;

import com.ixsarex.ijen3D.Logicable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A group of entities.
 */
public class EntityGroup implements Logicable {

    /**
     * A map that stores entities by their id
     */
    private volatile Map<Long, Entity> entitiesById;

    /**
     * A map that stores sets of entities by their class
     */
    private volatile Map<Class, Set<Entity>> entitiesByType;

    /**
     * A set of all entities
     */
    private volatile Set<Entity> allEntities;

    /**
     * Instantiate an EntityGroup.
     */
    public EntityGroup() {
        allEntities = new HashSet<Entity>();
        entitiesByType = new HashMap<Class, Set<Entity>>();
        entitiesById = new HashMap<Long, Entity>();
    }

    /**
     * Get a copy of the list of all entities.
     * @return a set of all entities in this entity group.
     */
    public synchronized Set<Entity> getAllEntities() {
        // Returns a copy, so callers may iterate while entities are added or removed.
        return new HashSet<Entity>(allEntities);
    }

    /**
     * Get how many entities there are of a certain class.
     *
     * @param entityType the class to check how many of are in this EntityGroup.
     * @return how many of a class of Entity there are.
     */
    public synchronized int getNumberOfType(Class entityType) {
        // A class that was never added has no set, so this throws NullPointerException.
        return entitiesByType.get(entityType).size();
    }

    /**
     * Get a set of entities by their class.
     *
     * @param entityType the class to get a set of.
     * @return a Set of the specified Entity class.
     */
    public synchronized Set<Entity> getEntitiesOfType(Class entityType) {
        // Returns the live set, not a copy, or null for a class that was never added.
        return entitiesByType.get(entityType);
    }

    /**
     * The methods that will run the logic methods of all the entities
     * in the group.
     */
    @Override
    public synchronized void logic() {

        // Iterates a copy, so an entity's logic may add or remove entities without a
        // ConcurrentModificationException.
        for (Entity entity : getAllEntities()) {
            entity.logic();
        }

    }

    /**
     * Add an entity to the entity group.
     *
     * @param entity the entity to add.
     */
    public synchronized void addEntity(Entity entity) {
        allEntities.add(entity);
        entitiesById.put(entity.getId(), entity);

        // Sets are keyed by the exact runtime class, so subclasses get their own set and are not
        // listed under Entity.class.
        if (!entitiesByType.containsKey(entity.getClass())) {
            entitiesByType.put(entity.getClass(), new HashSet<Entity>());
        }

        entitiesByType.get(entity.getClass()).add(entity);
    }

    public synchronized void removeEntity(Entity entity) {
        allEntities.remove(entity);
        entitiesById.remove(entity.getId());
        // The entity's class must have been added before, or the missing set throws
        // NullPointerException.
        entitiesByType.get(entity.getClass()).remove(entity);
    }

    public synchronized Entity getEntityById(long id) {
        return entitiesById.get(id);
    }

}
