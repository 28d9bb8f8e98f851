/**
 * This class is the root of a linked list.  It holds the first object
 * in the list.  It has Add and Del functions for modifying the
 * list.
*/
public class BaseGameObjectList {
    
    private BaseGameObject pRoot;
    
    public boolean something_added;
    
    private Misc pMain;

    static int objectCount = 0;	
    
    /**
     * Removes each object from the scene but does not call cleanup and does not change
     * objectCount.
     */
    public void Kill() {
        // Clear out all objects
        BaseGameObject temp = pRoot;
        BaseGameObject nextTemp = null;
        while(temp != null) {
            nextTemp = temp.next;
            //Destroy object:
            temp.RemoveSelf();
            temp = null;
            temp = nextTemp;
        }
        pRoot = null;
    }

    // Hit-test on the list with an object already in motion.  Only stop when hitting the first object and return
    public BaseGameObject HitList(BaseGameObject pObject) {
        BaseGameObject temp = pRoot;
        while(temp != null) {
            float tempdist = 
                (pObject.xPos - temp.xPos) * (pObject.xPos - temp.xPos) + 
                (pObject.yPos - temp.yPos) * (pObject.yPos - temp.yPos);
            
            float tempradius = (temp.radius + pObject.radius);
            // Squared distances avoid a square root. Touching exactly on the radius sum is not a
            // hit.
            if (tempdist < tempradius * tempradius) {
                return temp;
            }
            
            temp = temp.next;
        }
        
        return null;
    }
    
    public BaseGameObject HitList(float x, float y, float radius) {
        BaseGameObject temp = pRoot;
        BaseGameObject nextTemp = null;
        while(temp != null) {
            nextTemp = temp.next;
            
            float tempdist = (x - temp.xPos) * (x - temp.xPos) +
                             (y - temp.yPos) * (y - temp.yPos);
            
            float tempradius = (temp.radius + radius);
            if (tempdist < tempradius * tempradius) {
                return temp;
            }
            
            temp = nextTemp;
        }
        
        return null;
    }
    
    // Hit-test on the list with an object already in motion.  Do damage on everything
    public void HitListEx(BaseGameObject pObject) {
        BaseGameObject temp = pRoot;
        BaseGameObject nextTemp = null;
        while(temp != null) {
            nextTemp = temp.next;
            
            float tempdist = (pObject.xPos - temp.xPos) * (pObject.xPos - temp.xPos) +
                             (pObject.yPos - temp.yPos) * (pObject.yPos - temp.yPos);
                             
            float tempradius = temp.radius + pObject.radius;
                             
            // Both sides take the other's damage, read before either Hit runs. An object killed by
            // Hit may unlink itself, so the next node was saved first.
            if (tempdist < tempradius * tempradius) {
                int dmg1 = temp.damage;
                int dmg2 = pObject.damage;

                // Enemy bullets don't hurt enemies
                if ( (pObject instanceof EnemyShip && temp instanceof EnemyBullet) ||
                     (pObject instanceof EnemyBullet && temp instanceof EnemyShip) )
                {
                    temp = nextTemp;
                    continue;
                }

                pObject.Hit(dmg1, temp);
                temp.Hit(dmg2, pObject);
                
                // Mine explosions keep going through the list so they can chain
                // to other objects; any other collision stops here.
                if (pObject instanceof WeaponMineExplosion || temp instanceof WeaponMineExplosion) {
                    temp = nextTemp;
                } else {
                    return;
                }
                
            } else {
                temp = nextTemp;
            }
        }
    }
    
    public BaseGameObject GetClosest(float _x, float _y) {
        BaseGameObject temp = pRoot;
        BaseGameObject nextTemp = null;
        
        BaseGameObject bestobs = null;
        // Returns null when every object is more than 99999 squared units away, or when the list
        // is empty.
        float bestdist = 99999.0f;
        float tempdist = 0;
        while(temp != null) {
            nextTemp = temp.next;
            
            tempdist = (_x - temp.xPos) * (_x - temp.xPos) + (_y - temp.yPos) * (_y - temp.yPos);
            
            if (tempdist < bestdist) {
                bestdist = tempdist;
                bestobs = temp;
            }
            
            temp = nextTemp;
        }
        return bestobs;
    }
    
    // Just set root node to NULL
    public BaseGameObjectList (Main lpM) {
        // Get access to the Misc class:
        pMain = lpM.misc;
        pRoot = null;
    }

    // Adds element in front of the list (Ends up like a stack instead of a queue)
    public void Add(BaseGameObject pAdd) {
        
        objectCount++;        
        something_added = true;
        if(pRoot != null) {
            // Connect to old rootnode
            pAdd.next = pRoot;
            pRoot.prev = pAdd;
            pAdd.prev = null;
            // Set new rootnode:
            pRoot = pAdd;
        } else {
            // Set first node:
            pRoot = pAdd;
            pRoot.next = null;
            pRoot.prev = null;
        }
    }

    // Update the positions of every element in the list
    public void UpdateList(long tm) {
        BaseGameObject temp = pRoot;
        BaseGameObject nextTemp = null;
        while(temp != null) {
            nextTemp = temp.next;
            temp.Update(tm);
            temp = nextTemp;
        }
    }
    public void CheckForCollisionList(BaseGameObjectList pOther) {
        BaseGameObject temp = pRoot;
        BaseGameObject nextTemp = null;
        while(temp != null) {
            nextTemp = temp.next;
            pOther.HitListEx(temp);
            temp = nextTemp;
        }
    }

    // Returns true if the list is empty.
    public boolean Empty() {
        if(pRoot == null)
            return true;
        else
            return false;
    }

    /**
     * Reports and clears the flag in one call, so only the first caller after an Add sees true.
     */
    public boolean AnythingAdded() {
        if (something_added) {
            something_added = false;
            return true;
        } else {
            something_added = false;
            return false;
        }
    }
    
    // Removes the element passed from the list.
    public void Del(BaseGameObject pDel) {
        
        objectCount--;
        
        try {
                    // If the object is the root, then there's no prev
            if (pDel == pRoot) {
                if (pDel.next != null)
                    pDel.next.prev = null;
                pRoot = pDel.next;
                    if (pRoot != null)
                        pRoot.prev = null;
                    pDel.cleanup();
                    pDel = null;
            } else {
                
                pDel.prev.next = pDel.next;
                if (pDel.next != null)
                    pDel.next.prev = pDel.prev;
                    pDel.cleanup();
                    pDel = null;
           }
        } catch(java.lang.Exception e) {
            pMain.main.ErrorMessage("GameObjectList::Del error!  \n" + e.toString(),e);
        }
    }

    public void RebuildDrops() {
        BaseGameObject temp = pRoot;
        BaseGameObject nextTemp = null;

        while (temp != null) {
            nextTemp = temp.next;
            temp.RefreshDrops();
            temp = nextTemp;
        }
    }

    public void Scramble() {
        BaseGameObject temp = pRoot;
        BaseGameObject nextTemp = null;
        while(temp != null) {
            nextTemp = temp.next;
            temp.Scramble();
            temp = nextTemp;
        }
    }
}
