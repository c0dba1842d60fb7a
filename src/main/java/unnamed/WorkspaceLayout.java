/*
 * Saves and restores the application's window arrangement in an XML workspace file at
 * AppPaths.workspaceFile. It covers the main frame's bounds and zoom, a floating toolbar's
 * position, file chooser directories, widget dialog placement and every registered setting. save
 * writes the elements that load reads back, and load ignores a file whose compatibility attribute
 * is not "6". Subclasses supply the named file choosers through initFileChoosers and may extend
 * applyWidgets, which load and reset call as their last layout step.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public abstract class WorkspaceLayout
{
	/**
	 * Shared by every layout instance. Elements are cast to Setting in load, save and reset, and
	 * on load each is matched by name.
	 */
	public static final ArrayList settingsHandlers;
	
	/**
	 * Package-visible so that ExpandWidgetsTask can reach the widget tray.
	 */
	final AppLifecycle host;
	/**
	 * Maps a chooser name, as stored in the file, to its FileChooserAdapter.
	 */
	protected final HashMap fileChoosers;
	/**
	 * Holds the filechoosers element read by load until applyFileChoosers uses it.
	 */
	private Element fileChoosersElement;
	
	static
	{
		settingsHandlers = new ArrayList();
	}
	
	public WorkspaceLayout( AppLifecycle host )
	{
		this.fileChoosers = new HashMap();
		this.fileChoosersElement = null;
		
		this.host = host;
	}
	
	public final void load( String path )
	{
		final Path pathObject = AppPaths.workspaceFile;
		
		if( Files.exists( pathObject ) )
		{
			// Any exception while reading is printed, and the rest of the load is skipped. This
			// includes a missing attribute, which JDOM returns as null, and a non-numeric one. The
			// update after the try still runs.
			try( final BufferedReader reader = Files.newBufferedReader( pathObject ) )
			{
				final SAXBuilder builder = new SAXBuilder( false );
				// External entities are never resolved
				builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
				builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
				final Document document = builder.build( reader );
				Element rootElement = document.getRootElement();
				
				// Workspaces of another version are skipped entirely
				if( rootElement.getAttribute( "compatibility" ) == null || !rootElement.getAttributeValue( "compatibility" ).equals( "6" ) )
				{
					return;
				}
				
				// Width, height, x and y are required here. Scale is optional, and index 13 is not
				// restored, matching what save notes.
				if( rootElement.getChild( "frame" ) != null )
				{
					AppLauncher.headless = true;
					final Element frameElement = rootElement.getChild( "frame" );
					this.host.getWindowHolder().getFrame().pack();
					this.host.getWindowHolder().getFrame().setSize( new Dimension( frameElement.getAttribute( "width" ).getIntValue(), frameElement.getAttribute( "height" ).getIntValue() ) );
					this.host.getWindowHolder().getFrame().setLocation( frameElement.getAttribute( "x" ).getIntValue(), frameElement.getAttribute( "y" ).getIntValue() );
					this.host.getWindowHolder().getFrame().validate();
					
					if( this.host instanceof EditorApp && frameElement.getAttribute( "scale" ) != null && !frameElement.getAttributeValue( "scale" ).equals( "13" ) )
					{
						((EditorApp)this.host).getToolBarManager().getViewBar().getZoomBox().setSelectedIndex( frameElement.getAttribute( "scale" ).getIntValue() );
					}
				}
				
				Element toolbarsElement;
				
				// save writes left_toolbar only for a floating toolbar, so its presence means the
				// toolbar is floated at the saved point.
				if( rootElement.getChild( "toolbars" ) != null && ( toolbarsElement = rootElement.getChild( "toolbars" ) ).getChild( "left_toolbar" ) != null )
				{
					final Element toolbarElement = toolbarsElement.getChild( "left_toolbar" );
					this.host.getWidgetTray().getToolBarPanel().floatAt( new Point( toolbarElement.getAttribute( "x" ).getIntValue(), toolbarElement.getAttribute( "y" ).getIntValue() ) );
				}
				
				if( rootElement.getChild( "filechoosers" ) != null )
				{
					this.fileChoosersElement = rootElement.getChild( "filechoosers" );
					this.applyFileChoosers();
				}
				
				if( rootElement.getChild( "widgets" ) != null )
				{
					Element widgetsElement;
					
					// Expanding the tray is queued on the event thread rather than done here, so
					// it runs after the current event.
					if( ( widgetsElement = rootElement.getChild( "widgets" ) ).getAttribute( "expanded" ) != null && widgetsElement.getAttribute( "expanded" ).getBooleanValue() )
					{
						EventQueue.invokeLater( new ExpandWidgetsTask( this ) );
					}
					
					// When the frame is already on screen, all dialogs are hidden before the saved
					// ones are placed.
					if( this.host.getWindowHolder().getFrame().isShowing() )
					{
						for( final AbstractDialog dialog : (ArrayList<AbstractDialog>)this.host.getWindowLayouter().getWindows() )
						{
							dialog.setVisible( false );
						}
					}
					
					for( final Object o : widgetsElement.getChildren( "widget" ) )
					{
						Element element;
						final String name = ( element = (Element)o ).getAttributeValue( "name" );
						
						AbstractDialog dialog = null;
						
						// Widgets are matched to dialogs by title, and an unmatched name is
						// skipped. save writes the visible attribute only for dialogs that were
						// showing.
						for( final AbstractDialog d : (ArrayList<AbstractDialog>)this.host.getWindowLayouter().getWindows() )
						{
							if( name.equals( d.getTitle() ) )
							{
								dialog = d;
								
								break;
							}
						}
						
						if( dialog != null && element.getAttribute( "visible" ) != null )
						{
							if( element.getAttribute( "expanded" ) != null && element.getAttribute( "expanded" ).getBooleanValue() )
							{
								// save records isResizing as expanded; beginResize puts that state
								// back before the saved size is set.
								dialog.beginResize();
							}
							
							dialog.setSize( new Dimension( element.getAttribute( "width" ).getIntValue(), element.getAttribute( "height" ).getIntValue() ) );
							dialog.setLocation( element.getAttribute( "x" ).getIntValue(), element.getAttribute( "y" ).getIntValue() );
							this.host.getWindowLayouter().getVisibleWindows().add( dialog );
						}
					}
					
					// With no visible widgets, layout is switched off; otherwise windows are
					// placed now, but only if the frame is already showing.
					if( this.host.getWindowLayouter().getVisibleWindows().isEmpty() )
					{
						this.host.getWindowLayouter().setSkipLayout( true );
					}
					else if( this.host.getWindowHolder().getFrame().isShowing() )
					{
						this.host.getWindowLayouter().positionWindows();
					}
				}
				
				if( rootElement.getChild( "settings" ) != null )
				{
					for( final Object o : rootElement.getChild( "settings" ).getChildren() )
					{
						Element element;
						final String elementName = ( element = (Element)o ).getAttributeValue( "name" );
						
						// Every handler whose name equals the element's name reads it; unknown
						// names are skipped.
						for( final Setting setting : (ArrayList<Setting>)WorkspaceLayout.settingsHandlers )
						{
							if( setting.getName().equals( elementName ) )
							{
								setting.readXml( element );
							}
						}
					}
				}
				
				// Runs only when the whole file was read without an exception.
				this.applyWidgets();
			}
			catch( Exception exception )
			{
				exception.printStackTrace();
			}
		}
		
		// Runs whether or not the file existed or was read without error.
		if( this.host instanceof EditorApp )
		{
			((EditorApp)this.host).onUpdate();
		}
	}
	
	private void applyFileChoosers()
	{
		if( this.fileChoosersElement == null )
		{
			return;
		}
		
		// If the first chooser in the map is null, the subclass rebuilds the choosers before any
		// paths are applied.
		if( this.fileChoosers.values().iterator().next() == null )
		{
			this.initFileChoosers();
		}
		
		for( final Object o : this.fileChoosersElement.getChildren( "filechooser" ) )
		{
			Element element;
			
			// Names not present in the map are skipped; each known chooser gets the path as
			// stored.
			if( this.fileChoosers.containsKey( ( element = (Element)o ).getAttributeValue( "name" ) ) )
			{
				((FileChooserAdapter)this.fileChoosers.get( element.getAttributeValue( "name" ) )).setDirectory2( Paths.get( element.getAttributeValue( "path" ) ) );
			}
		}
	}
	
	protected abstract void initFileChoosers();
	
	/**
	 * Refreshes every dialog; DefaultWorkspaceLayout calls this before its own editor update.
	 */
	protected void applyWidgets()
	{
		for( final AbstractDialog dialog : (ArrayList<AbstractDialog>)this.host.getWindowLayouter().getWindows() )
		{
			dialog.refresh();
		}
	}
	
	public final void save( String path )
	{
		final Path pathObject = AppPaths.workspaceFile;
		
		// The file is overwritten. Only IOException is caught, so other exceptions reach the
		// caller.
		try( final BufferedWriter writer = Files.newBufferedWriter( pathObject ) )
		{
			final XmlWriter xmlWriter = new XmlWriter( writer );
			final org.w3c.dom.Element rootElement = xmlWriter.createRootElement( "workspace" );
			rootElement.setAttribute( "compatibility", "6" );
			final org.w3c.dom.Element frameElement = xmlWriter.createElement( "frame" );
			frameElement.setAttribute( "x", Integer.toString( this.host.getWindowHolder().getFrame().getLocation().x ) );
			frameElement.setAttribute( "y", Integer.toString( this.host.getWindowHolder().getFrame().getLocation().y ) );
			frameElement.setAttribute( "width", Integer.toString( this.host.getWindowHolder().getFrame().getWidth() ) );
			frameElement.setAttribute( "height", Integer.toString( this.host.getWindowHolder().getFrame().getHeight() ) );
			// Read back by load, which skips the custom zoom (index 13).
			if( this.host instanceof EditorApp )
			{
				frameElement.setAttribute( "scale", Integer.toString( ((EditorApp)this.host).getToolBarManager().getViewBar().getZoomBox().getSelectedIndex() ) );
			}
			rootElement.appendChild( frameElement );
			final org.w3c.dom.Element toolbarsElement = xmlWriter.createElement( "toolbars" );
			
			// left_toolbar is written only while the toolbar floats. Its position is that of the
			// window holding the toolbar, which load passes to floatAt.
			if( this.host.getWidgetTray().getToolBarPanel() != null && this.host.getWidgetTray().getToolBarPanel().isFloating() )
			{
				final org.w3c.dom.Element leftToolbarElement = xmlWriter.createElement( "left_toolbar" );
				final Point location = SwingUtilities.windowForComponent( this.host.getWidgetTray().getToolBarPanel().getToolBar() ).getLocation();
				leftToolbarElement.setAttribute( "x", Integer.toString( location.x ) );
				leftToolbarElement.setAttribute( "y", Integer.toString( location.y ) );
				toolbarsElement.appendChild( leftToolbarElement );
			}
			
			rootElement.appendChild( toolbarsElement );
			
			// Same null check as applyFileChoosers, so every chooser exists before its directory
			// is read.
			if( this.fileChoosers.values().iterator().next() == null )
			{
				this.initFileChoosers();
			}
			
			final org.w3c.dom.Element filechoosersElement = xmlWriter.createElement( "filechoosers" );
			
			for( final Map.Entry entry : (Set<Map.Entry>)this.fileChoosers.entrySet() )
			{
				final org.w3c.dom.Element fileChooserElement;
				( fileChooserElement = xmlWriter.createElement( "filechooser" ) ).setAttribute( "name", (String)entry.getKey() );
				// Directories are stored as absolute paths, which load turns back into paths with
				// Paths.get.
				fileChooserElement.setAttribute( "path", ((FileChooserAdapter)entry.getValue()).getDirectory2().toAbsolutePath().toString() );
				filechoosersElement.appendChild( fileChooserElement );
			}
			
			rootElement.appendChild( filechoosersElement );
			final org.w3c.dom.Element widgetsElement = xmlWriter.createElement( "widgets" );
			// Records whether the tray is open; load reopens it through ExpandWidgetsTask.
			widgetsElement.setAttribute( "expanded", Boolean.toString( this.host.getWidgetTray().getWidgetTray().isSelected() ) );
			
			for( final AbstractDialog dialog : (ArrayList<AbstractDialog>)this.host.getWindowLayouter().getWindows() )
			{
				final org.w3c.dom.Element widgetElement;
				( widgetElement = xmlWriter.createElement( "widget" ) ).setAttribute( "name", dialog.getTitle() );
				
				// Every dialog gets a widget element with its title, but its bounds and visible
				// flag are written only while it is showing; load skips elements without the flag.
				if( dialog.isVisible() )
				{
					widgetElement.setAttribute( "visible", "true" );
					widgetElement.setAttribute( "x", Integer.toString( dialog.getLocation().x ) );
					widgetElement.setAttribute( "y", Integer.toString( dialog.getLocation().y ) );
					widgetElement.setAttribute( "width", Integer.toString( dialog.getWidth() ) );
					widgetElement.setAttribute( "height", Integer.toString( dialog.getHeight() ) );
					widgetElement.setAttribute( "expanded", Boolean.toString( dialog.isResizing() ) );
				}
				
				widgetsElement.appendChild( widgetElement );
			}
			
			rootElement.appendChild( widgetsElement );
			final org.w3c.dom.Element settingsElement = xmlWriter.createElement( "settings" );
			
			// Each registered setting writes its own element, which load matches against the
			// setting names through the element's name attribute.
			for( final Setting setting : (ArrayList<Setting>)WorkspaceLayout.settingsHandlers )
			{
				settingsElement.appendChild( setting.writeXml( xmlWriter ) );
			}
			
			rootElement.appendChild( settingsElement );
			xmlWriter.write();
		}
		catch( IOException exception )
		{
			exception.printStackTrace();
		}
	}
	
	/**
	 * Returns the layout to defaults without touching the file. The frame is packed and placed
	 * left of center, the zoom goes to index 6 and the toolbar is docked. Every chooser is set to
	 * the user's home directory, the tray is collapsed, dialogs are hidden with any resizing
	 * ended, and all settings are reset. applyWidgets and an update follow.
	 */
	public void reset()
	{
		this.host.getWindowHolder().getFrame().pack();
		SwingUtil.positionLeftOfCenter( this.host.getWindowHolder().getFrame(), -100, 0 );
		this.host.getWindowHolder().getFrame().validate();
		
		if( this.host instanceof EditorApp )
		{
			((EditorApp)this.host).getToolBarManager().getViewBar().getZoomBox().setSelectedIndex( 6 );
		}
		
		this.host.getWidgetTray().getToolBarPanel().dock();
		
		final Path home = Paths.get( Environment.userHome );
		
		for( final FileChooserAdapter chooser : (Collection<FileChooserAdapter>)this.fileChoosers.values() )
		{
			chooser.setDirectory2( home );
		}
		
		this.host.getWidgetTray().getWidgetTray().setSelected( false );
		this.host.getWidgetTray().getWidgetTray().getPopup().setVisible( false );
		
		for( final AbstractDialog dialog : (ArrayList<AbstractDialog>)this.host.getWindowLayouter().getWindows() )
		{
			dialog.hideDialog();
			
			// Ends resizing only for dialogs in that state, the reverse of beginResize in load.
			if( dialog.isResizing() )
			{
				dialog.endResize();
			}
		}
		
		this.host.getWindowLayouter().positionWindows();
		
		for( final Setting setting : (ArrayList<Setting>)WorkspaceLayout.settingsHandlers )
		{
			setting.resetToDefault();
		}
		
		this.applyWidgets();
		this.host.onUpdate();
	}
}
