/*
 * Wraps a private reference to one Entity from the entity package.
 */
package com.ixsarex.ijen3D.net;

import com.ixsarex.ijen3D.entity.Entity;

public class Player {

    private Entity playerEntity;



}
