/*
 * Holds the many-side list of an owner entity and defers loading it until it is first requested
 * through getList.
 */
package com.belnevex.basedb.db.sqlite;

import com.belnevex.basedb.BaseDb;

import java.util.ArrayList;
import java.util.List;

public class OneToManyLazyLoader<O, M> {

    BaseDb db;

    O ownerEntity;
    List<M> entities;
    Class<O> ownerClazz;
    Class<M> listItemClazz;

    public OneToManyLazyLoader(
            O ownerEntity,
            Class<O> ownerClazz,
            Class<M> listItemClazz,
            BaseDb db){
        this.ownerEntity = ownerEntity;
        this.ownerClazz = ownerClazz;
        this.listItemClazz = listItemClazz;
        this.db = db;
    }

    public List<M> getList(){
        // A null list means it has not been loaded yet; the call's result is not used, so entities
        // is filled only through setList or the package-visible field.
        if(entities == null)
            db.loadOneToMany(ownerEntity, ownerClazz, listItemClazz);

        // If loading left the list null, an empty list is stored, so later calls return it without
        // querying again and callers never get null.
        if(entities == null)
            entities = new ArrayList<M>();

        return entities;
    }

    /**
     * Passing null here makes the next getList try to load again.
     */
    public void setList(List<M> entities) {
        this.entities = entities;
    }
}
