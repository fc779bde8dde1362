/*
 * Enforces game rules while Rennotix.zinrouzikkou is true: living participants can't chat or move
 * at night, chat from dead participants reaches only dead participants, and dead participants
 * respawn at a fixed spot in the game world. Rennotix.getNumber returns -1 for non-participants.
 */
package rennotix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class RennotixListener implements Listener {
	@EventHandler
	public void AsyncPlayerChatEvent(AsyncPlayerChatEvent e){
		if(Rennotix.zinrouzikkou == true){
			if(e.getPlayer().getWorld().getName().equalsIgnoreCase(Rennotix.worldname) && Rennotix.getNumber(e.getPlayer()) != -1){
				if(Rennotix.zp[Rennotix.getNumber(e.getPlayer())].isDead() != true){
					if(Rennotix.night == true){
						e.getPlayer().sendMessage(ChatColor.YELLOW+"夜にチャットを行うことはできません");
						e.setCancelled(true);
					}
				}else{
					// The event is cancelled inside the loop, so it happens only if some entry
					// from 1 to counter is dead; index 0 is not scanned.
					for(int i = 1; i <= Rennotix.counter; i++){
						if(Rennotix.zp[i].isDead() == true){
							Rennotix.zp[i].getPlayer().sendMessage(ChatColor.GRAY+"<霊界>"+"<"+e.getPlayer().getName()+">"+e.getMessage());
							e.setCancelled(true);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void PlayerRespawnEvent(PlayerRespawnEvent e){
		if(Rennotix.zinrouzikkou == true){
			int i = Rennotix.getNumber(e.getPlayer());
			if(i != -1){
				if(Rennotix.zp[i].isDead() == true){
					if(Bukkit.getWorld(Rennotix.worldname) != null){
						Location loc = new Location(Bukkit.getWorld(Rennotix.worldname),-3.0, 18.0, 0.0);
						e.getPlayer().teleport(loc);
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerMoveEvent(PlayerMoveEvent e){
		if(Rennotix.zinrouzikkou == true){
			if(Rennotix.night == true){
				// Requiring at least 1 excludes slot 0 as well as -1, so the player at index 0 can
				// move at night.
				if(Rennotix.getNumber(e.getPlayer()) >= 1){
					if(Rennotix.zp[Rennotix.getNumber(e.getPlayer())].isDead() != true){
						e.getPlayer().sendMessage("夜は移動できません。");
						e.setCancelled(true);
					}
				}
			}
		}
	}
}
