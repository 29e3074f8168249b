/*
 * Renders a group chat as a RecyclerView of text rows, picture rows and date header rows, all read
 * from one shared MessageModel list. getItemViewType maps each message's type and direction to one
 * of five view types. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it in. Bubble shape, margins and whether a member's name is shown depend
 * on comparing each row with the row before it, so consecutive messages from one side stack into a
 * run. Touch and long-press on message rows store the row's adapter position, which the delete and
 * edit context menu items are meant to read back through getPosition.
 */
package com.cyvalia.fakechats.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.helpers.Density;
import com.cyvalia.fakechats.helpers.Main;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.utils.AppHelper;
import com.cyvalia.fakechats.utils.ImageUtil;
import com.cyvalia.fakechats.widgets.FontsView;

import java.io.File;
import java.util.Date;
import java.util.List;

public class GroupMessagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements  View.OnCreateContextMenuListener, View.OnClickListener {
	public static final int normalMessageOutgoing = 0;
	public static final int normalMessageIncoming = 1;
	public static final int mediaMessageOutgoing = 2;
	public static final int mediaMessageIncoming = 3;
	/**
	 * Serves both as a view type and as the raw message type of a date header, so getItemViewType
	 * can return a header's type unchanged.
	 */
	public static final int groupMessagesByDate = 1000;
	/**
	 * The caller's list is kept by reference, not copied. Every bind and view-type lookup indexes
	 * straight into it, and setMessages swaps it.
	 */
	private List<MessageModel> mMessages;
	private Activity mActivity;
	/**
	 * Adapter position of the text or picture row last touched or long-pressed, kept so the row
	 * behind a context menu can be read back with getPosition.
	 */
	private int position;
	/**
	 * Stored direction codes. Messages are only compared against 1, so any other stored value
	 * counts as incoming.
	 */
	private static final int DIRECTION_INCOMING = 0;
	private static final int DIRECTION_OUTGOING = 1;

	public GroupMessagingAdapter(Activity activity, List<MessageModel> messages) {
		mMessages = messages;
		mActivity = activity;
	}

	/**
	 * A direction value of 1 (DIRECTION_OUTGOING) marks the user's own message. This decides both
	 * the outgoing layouts and how bubbles join.
	 */
	private boolean isSender(int position) {
		return mMessages.get(position).getChatMessageDirection() == DIRECTION_OUTGOING;
	}

	/**
	 * Folds any stored direction into one of the two constants. For example, a stored 5 yields 0
	 * (incoming).
	 */
	private int direction(int position) {
		return (mMessages.get(position).getChatMessageDirection() == DIRECTION_OUTGOING) ?
				DIRECTION_OUTGOING :
				DIRECTION_INCOMING;
	}

	/**
	 * Text and picture rows install these listeners on every bind. Clearing them keeps a recycled
	 * view from holding a listener for a row that binds none.
	 */
	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		holder.itemView.setOnLongClickListener(null);
		holder.itemView.setOnTouchListener(null);
		super.onViewRecycled(holder);
	}

	/**
	 * Only touch, long-press and onClick update this value, so it holds the last row touched even
	 * if the list has changed since.
	 */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Indexes the shared list directly, so an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public MessageModel getMessage(int position) {
		return mMessages.get(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Text rows of either side share MessagesViewHolder and picture rows share
		// ImagesViewHolder; only the inflated layout differs.
		switch (viewType) {
			case normalMessageOutgoing: {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_outgoing, parent, false);
				return new MessagesViewHolder(view);
			}
			case normalMessageIncoming: {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_incoming, parent, false);
				return new MessagesViewHolder(view);
			}
			case mediaMessageOutgoing: {
				View viewOutgoingMedia = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_outgoing_image,
						parent, false);
				return new ImagesViewHolder(viewOutgoingMedia);
			}
			case mediaMessageIncoming: {
				View viewIncomingMedia = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_incoming_image_new,
						parent, false);
				return new ImagesViewHolder(viewIncomingMedia);
			}
			case groupMessagesByDate: {
				View viewGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.chats_item_group_by_date,
						parent, false);
				return new GroupViewHolder(viewGroup);
			}
		}
		// Reached only for a view type outside the five codes, which getItemViewType never
		// returns.
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		int type = mMessages.get(position).getChatMessageType();
		// message types: 1 = text, 0 = media, 1000 = date header
		if (type == 1) {
			if (isSender(position)) {
				return normalMessageOutgoing;
			} else {
				return normalMessageIncoming;
			}
		} else if (type == 0) {
			if (isSender(position)) {
				return mediaMessageOutgoing;
			} else {
				return mediaMessageIncoming;
			}
		} else if (type == groupMessagesByDate) {
			return groupMessagesByDate;
		} else {
			// Any other message type falls back to an outgoing text layout. onBindViewHolder has
			// no branch for it, so the row keeps its inflated content, though its touch listeners
			// are still installed.
			return normalMessageOutgoing;
		}
	}

	/**
	 * Branches on the raw message type rather than the view type. The holder casts therefore rely
	 * on getItemViewType mapping type 0 to a picture layout and type 1 to a text layout. A
	 * recycled holder keeps whatever params, padding and background its previous bind set, which
	 * is why most branches rebuild them.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		MessageModel model = mMessages.get(position);

		boolean isSender = isSender(position);

		final int type = mMessages.get(position).getChatMessageType();
		// Member id of this row, compared later with the previous row's id to decide whether an
		// incoming text continues a run.
		int currentSenderID = mMessages.get(position).getChatWithID();

		if (type == 0) {
			ImagesViewHolder imagesHolder = (ImagesViewHolder) holder;

			// Picture rows are filled only when the message text is non-null; otherwise the holder
			// keeps everything from its previous bind.
			if (model.getMessage() != null) {
				String imagePath = model.getChatMediaPath();
				File imageFile = new File(imagePath);
				// When the file is missing, the image view is cleared.
				if (imageFile.exists()) {
					// The full-size file is decoded on every bind, and the bitmap returned by
					// ImageUtil.rotateProper, given both path and bitmap, is what gets displayed.
					Bitmap bitmapBig = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
					Bitmap bitmapBigProper = ImageUtil.rotateProper(imageFile.getAbsolutePath(), bitmapBig);
					imagesHolder.ivImage.setImageBitmap(bitmapBigProper);
				} else {
					imagesHolder.ivImage.setImageDrawable(null);
				}
				imagesHolder.date.setText(String.valueOf(model.getChatTime()));
				if (isSender) {
					// The first row has no predecessor, so it always gets the standalone rounded
					// outgoing bubble.
					if (position == 0) {
						imagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing);

						LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						lpChatViews.setMargins(0, 0, 25, 0);
						lpChatViews.gravity = Gravity.LEFT;
						imagesHolder.rlChatViews.setLayoutParams(lpChatViews);
					} else if (position > 0) {
						// The previous row is also the user's, so the square-cornered rect bubble
						// continues the stack, with llChatMain given a 1 px top and 25 px right
						// margin.
						if (isSender(position - 1)) {
							imagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing_rect);
							LinearLayout.LayoutParams lpLinearLayoutChat = new LinearLayout.LayoutParams(
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

							lpLinearLayoutChat.setMargins(0, 1, 25, 0);
							imagesHolder.llChatMain.setLayoutParams(lpLinearLayoutChat);

							LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

							lpChatViews.setMargins(2, 0, 0, 0);
							imagesHolder.rlChatViews.setLayoutParams(lpChatViews);
							// Padding is given in dp and converted by Density.dp2px, while the
							// margins set above are raw pixels.
							imagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5),
									Density.dp2px(mActivity, 5));
							imagesHolder.rlChatViews.requestLayout();
						} else {
							imagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing);

							LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

							lpChatViews.setMargins(0, 0, 28, 0);
							imagesHolder.rlChatViews.setLayoutParams(lpChatViews);
							imagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5),
									Density.dp2px(mActivity, 5));
							imagesHolder.rlChatViews.requestLayout();
						}
					}
				} else {
					// An incoming picture in the first row only gets margin and padding; no name
					// or bubble drawable is set.
					if (position == 0) {
						LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						lpChatViews.setMargins(25, 0, 0, 0);
						lpChatViews.gravity = Gravity.LEFT;
						imagesHolder.rlChatViews.setLayoutParams(lpChatViews);
						imagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5),
								Density.dp2px(mActivity, 5));
					} else if (position > 0) {
						// Two leading spaces pad the name. getUserColor must be a string
						// Color.parseColor accepts, such as "#3F51B5", or it throws
						// IllegalArgumentException.
						imagesHolder.userName.setText("  " + model.getChatWithUserName());
						imagesHolder.userName.setTextColor(Color.parseColor(model.getUserColor()));

						// The previous row is also incoming from any member, so the rect bubble
						// continues the stack. Unlike text rows, picture rows do not compare
						// member ids here.
						if (!isSender(position - 1)) {
							imagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_incoming_rect);

							LinearLayout.LayoutParams lpLinearLayoutChat = new LinearLayout.LayoutParams(
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

							lpLinearLayoutChat.setMargins(30, 0, 0, 0);
							imagesHolder.llChatMain.setLayoutParams(lpLinearLayoutChat);


							LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

							lpChatViews.setMargins(0, 0, 0, 0);
							imagesHolder.rlChatViews.setLayoutParams(lpChatViews);

							// rlChatViews and userName are given one shared LayoutParams instance,
							// so a later change to it affects both views.
							imagesHolder.userName.setLayoutParams(lpChatViews);
							imagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 4), Density.dp2px(mActivity, 4), Density.dp2px(mActivity, 4),
									Density.dp2px(mActivity, 4));
						} else {
							imagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_incoming);

							LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);

							lpChatViews.setMargins(25, 0, 0, 0);
							lpChatViews.gravity = Gravity.RIGHT;
							imagesHolder.rlChatViews.setLayoutParams(lpChatViews);
							imagesHolder.userName.setLayoutParams(lpChatViews);
							imagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5),
									Density.dp2px(mActivity, 5));
						}
					}
				}
			}
		} else if (type == 1) {
			MessagesViewHolder messagesHolder = (MessagesViewHolder) holder;
			if (model.getMessage() != null) {
				// Made visible again because a recycled text row may have been hidden by the
				// null-message branch below.
				messagesHolder.message.setVisibility(View.VISIBLE);
				messagesHolder.message.setText(model.getMessage());
				if (isSender) {
					// The first row gets margins and padding only; its bubble drawable stays as
					// the layout or a previous bind left it.
					if (position == 0) {
						LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						lpChatViews.setMargins(0, 0, 25, 0);
						lpChatViews.gravity = Gravity.LEFT;
						messagesHolder.rlChatViews.setLayoutParams(lpChatViews);
						messagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
					} else if (position > 0) {
						if (isSender(position - 1)) {
							messagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing_rect);

							// Edits llChatMain's existing params in place, where the picture
							// branch builds new ones. The cast holds only while llChatMain sits
							// inside a LinearLayout.
							LinearLayout.LayoutParams lpLinearLayoutChat = (LinearLayout.LayoutParams) messagesHolder.llChatMain.getLayoutParams();

							lpLinearLayoutChat.setMargins(0, 0, 25, 0);
							messagesHolder.llChatMain.setLayoutParams(lpLinearLayoutChat);

							LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

							lpChatViews.setMargins(2, 0, 0, 0);
							messagesHolder.rlChatViews.setLayoutParams(lpChatViews);
							messagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5),
									Density.dp2px(mActivity, 5));
							messagesHolder.rlChatViews.requestLayout();
						} else {
							// The previous row is not marked outgoing, so a new outgoing run
							// starts with the full rounded bubble.
							messagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing);

							LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

							lpChatViews.setMargins(0, 0, 25, 0);
							messagesHolder.rlChatViews.setLayoutParams(lpChatViews);
							messagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5),
									Density.dp2px(mActivity, 5));
							messagesHolder.rlChatViews.requestLayout();
						}
					}
				} else {
					// The incoming-text checks start at position 1. An incoming text row at
					// position 0 matches neither branch and keeps only the plain text set above.
					if (position == 1) {
						// Name and message are escaped, so they show as written; the markup
						// colours the name, and the <br/> puts it on its own line above the text.
						String htmlText = " <font color='" + model.getUserColor() + "'>" + TextUtils.htmlEncode(model.getChatWithUserName()) + "</font> <br/>" + TextUtils.htmlEncode(model.getMessage());
						messagesHolder.message.setText(fromHtml(htmlText));

						LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						lpChatViews.setMargins(30, 5, 0, 0);
						lpChatViews.gravity = Gravity.LEFT;
						messagesHolder.rlChatViews.setLayoutParams(lpChatViews);
						messagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
					} else if (position > 1) {

						int prePosition = position - 1;
						int preSenderID = mMessages.get(prePosition).getChatWithID();

						// A name line appears whenever the previous row is not by the same member:
						// another member's, the user's own or a date. A run by the same member
						// continues with the rect bubble and no name.
						if (!isSender(prePosition) && currentSenderID == preSenderID) {
							// Continuing a run keeps the plain message text set above, uses the
							// rect bubble and insets llChatMain 25 px on the left.
							messagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_incoming_rect);

							LinearLayout.LayoutParams lpLinearLayoutChat = (LinearLayout.LayoutParams) messagesHolder.llChatMain.getLayoutParams();

							lpLinearLayoutChat.setMargins(25, 0, 1, 0);
							messagesHolder.llChatMain.setLayoutParams(lpLinearLayoutChat);


							LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));

							lpChatViews.setMargins(3, 0, 0, 0);
							messagesHolder.rlChatViews.setLayoutParams(lpChatViews);

							messagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5),
									Density.dp2px(mActivity, 5));
							messagesHolder.rlChatViews.requestLayout();

						} else {

							String htmlText = " <font color='" + model.getUserColor() + "'>" + TextUtils.htmlEncode(model.getChatWithUserName()) + "</font> <br/>" + TextUtils.htmlEncode(model.getMessage());
							messagesHolder.message.setText(fromHtml(htmlText));
							messagesHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_incoming);
							// A recycled row may have been in a run: its margins are set back.
							LinearLayout.LayoutParams lpLinearLayoutChat = (LinearLayout.LayoutParams) messagesHolder.llChatMain.getLayoutParams();
							lpLinearLayoutChat.setMargins(0, 0, 0, 0);
							messagesHolder.llChatMain.setLayoutParams(lpLinearLayoutChat);

							LinearLayout.LayoutParams lpChatViews = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);

							lpChatViews.setMargins(30, 0, 0, 0);
							messagesHolder.rlChatViews.setLayoutParams(lpChatViews);
							messagesHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));

						}
					}
				}
			} else {
				// A null message only hides the text view; the date and the outgoing status icon
				// below are still filled.
				messagesHolder.message.setVisibility(View.GONE);
			}

			messagesHolder.date.setText(String.valueOf(model.getChatTime()));
			if (isSender) {
				// The status string is parsed as an int and used as an index into the
				// status_images_array resource, so status "1" picks the second entry. An entry
				// that is not a resource yields the fallback 3, and a non-numeric status makes
				// Integer.parseInt throw NumberFormatException. Incoming rows never touch
				// deliveryStatus.
				TypedArray status_images_array = mActivity.getResources()
						.obtainTypedArray(R.array.status_images_array);
				messagesHolder.deliveryStatus.setImageResource(status_images_array.getResourceId(
						Integer.parseInt(model.getChatStatus()), 3));
				// A TypedArray must be recycled once read, so it goes back to the platform
				// immediately.
				status_images_array.recycle();

			}
		} else if (type == groupMessagesByDate) {
			GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
			// Appending midnight turns the header's date string into the first millisecond of that
			// day, which DateUtils.isToday then compares with the device's current date.
			String dateRef = model.getChatTime() + " 00:00:00.000";
			long groupDateTime = Main.dateTimeToMillis(dateRef);
			// stringToDate can return null. In that case the yesterday test is skipped and the raw
			// string goes straight to the friendly-date formatter.
			Date chatTime = Main.stringToDate(model.getChatTime());

			if (DateUtils.isToday(groupDateTime)) {
				groupViewHolder.groupDate.setText("TODAY");
			} else if (chatTime != null) {
				if (Main.isYesterday(chatTime)) {
					groupViewHolder.groupDate.setText("YESTERDAY");
				} else {
					groupViewHolder.groupDate.setText(Main.dateToFriendlyDate(model.getChatTime()));
				}
			} else {
				groupViewHolder.groupDate.setText(Main.dateToFriendlyDate(model.getChatTime()));
			}
		}

		// Text and picture rows both record the row that a finger touches or long-presses.
		if (type != groupMessagesByDate) {
			holder.itemView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// getAdapterPosition is read at touch time rather than captured at bind, so it
					// stays correct after rows above are inserted or removed. Returning false
					// leaves the event unconsumed.
					setPosition(holder.getAdapterPosition());
					return false;
				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					setPosition(holder.getAdapterPosition());
					// Returning false lets the platform go on to open the context menu registered
					// by the holder.
					return false;
				}
			});
		}
	}

	/**
	 * Picks setBackgroundDrawable below Jelly Bean and setBackground from Jelly Bean on.
	 */
	private void chatBackground(LinearLayout linearLayoutChat, int colorResource) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			linearLayoutChat.setBackgroundDrawable(mActivity.getResources().getDrawable(colorResource, null));
		} else {
			linearLayoutChat.setBackground(mActivity.getResources().getDrawable(colorResource, null));
		}
	}

	/**
	 * Returns the live list the adapter reads from, not a copy.
	 */
	public List<MessageModel> getMessages() {
		return mMessages;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id follows a row slot, not a message.
		return position;
	}

	public void setMessages(List<MessageModel> messages) {
		mMessages = messages;
		// Every row is rebound, since notifyDataSetChanged carries no per-item change information.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mMessages.size();
	}

	@Override
	public void onClick(View v) {
		// Expects the clicked view's tag to hold a MessagesViewHolder, and records its position
		// the same way the touch listeners do.
		MessagesViewHolder holder = (MessagesViewHolder) v.getTag();
		position = holder.getAdapterPosition();
	}

	public static Spanned fromHtml(String html) {
		Spanned result;
		// From Android N the flag-taking overload is used with FROM_HTML_MODE_LEGACY; older
		// releases only offer the one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		} else {
			result = Html.fromHtml(html);
		}
		return result;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// The same two items appear for any text or picture row, since both holder types register
		// this adapter. Which message they act on comes from getPosition.
		menu.add(Menu.NONE, R.id.context_delete, Menu.NONE, R.string.context_delete);
		menu.add(Menu.NONE, R.id.context_edit, Menu.NONE, R.string.context_edit);
	}

	/**
	 * Finds its views once per inflated layout and sets the Futura typeface on message and date;
	 * binds then change only contents and layout params.
	 */
	private class MessagesViewHolder extends RecyclerView.ViewHolder {
		TextView message;
		TextView date;
		TextView userName;
		ImageView deliveryStatus;
		LinearLayout frameLayout;
		LinearLayout llChatMain;
		LinearLayout llChatBubble;
		RelativeLayout rlChatViews;
		RelativeLayout lytStatusContainer;

		public MessagesViewHolder(View itemView) {
			super(itemView);

			message = (TextView) itemView.findViewById(R.id.message_text);
			date = (TextView) itemView.findViewById(R.id.date);
			userName = (TextView) itemView.findViewById(R.id.tv_name);
			deliveryStatus = (ImageView) itemView.findViewById(R.id.status_messages);
			llChatMain = (LinearLayout) itemView.findViewById(R.id.llChatMain);
			llChatBubble = (LinearLayout) itemView.findViewById(R.id.chat_bubble);
			rlChatViews = (RelativeLayout) itemView.findViewById(R.id.rlChatViews);
			message.setTypeface(AppHelper.setTypeFace(mActivity, "Futura"));
			date.setTypeface(AppHelper.setTypeFace(mActivity, "Futura"));

			itemView.setOnCreateContextMenuListener(GroupMessagingAdapter.this);
		}
	}

	/**
	 * Serves both picture layouts, looking up views by the same ids in each. The shared msgPicture
	 * id must resolve to a RoundCornerImageView for the cast to hold.
	 */
	private class ImagesViewHolder extends RecyclerView.ViewHolder {
		RoundCornerImageView ivImage;
		TextView date;
		TextView userName;
		ImageView deliveryStatus;
		LinearLayout llChatMain;
		LinearLayout llChatBubble;
		RelativeLayout rlChatViews;

		public ImagesViewHolder(View itemView) {
			super(itemView);
			ivImage = (RoundCornerImageView) itemView.findViewById(R.id.msgPicture);
			date = (TextView) itemView.findViewById(R.id.date);
			deliveryStatus = (ImageView) itemView.findViewById(R.id.status_messages);
			llChatMain = (LinearLayout) itemView.findViewById(R.id.llChatMain);
			llChatBubble = (LinearLayout) itemView.findViewById(R.id.chat_bubble);
			rlChatViews = (RelativeLayout) itemView.findViewById(R.id.rlChatViews);
			userName = (TextView) itemView.findViewById(R.id.tv_name);

			itemView.setOnCreateContextMenuListener(GroupMessagingAdapter.this);
		}
	}

	/**
	 * Holds the single label that a date header row fills with TODAY, YESTERDAY or a formatted
	 * date.
	 */
	private class GroupViewHolder extends RecyclerView.ViewHolder {
		FontsView groupDate;

		public GroupViewHolder(View itemView) {
			super(itemView);
			groupDate = (FontsView) itemView.findViewById(R.id.groupText);
		}
	}
}
