package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Searches the chemical documents in the widget's folder for its query structures, off the event
 * thread. A document is a result when its structures contain the queries (OR: any one, AND: every
 * one) as substructures, or are the queries themselves with the Entire option. Each result adds its file
 * name to the list and its matching structures to the result sets.
 */
final class SearchMonitor {
	private final SearchWidget owner;
	private SwingWorker worker;

	SearchMonitor(SearchWidget owner) {
		this.owner = owner;
	}

	/** Marks the widget busy and clears the last results. */
	final void begin() {
		SearchWidget.busy = true;
		owner.getResultsModel().clear();
		owner.getResultSets().clear();
		owner.getSelection().setLocation(0, 0);
		owner.getCountLabel().setText("0 results");
		owner.getQueryCanvas().repaint();
	}

	/** Runs a new search; one still running is stopped first. */
	final void start() {
		stop();
		final ArrayList queries = new ArrayList(owner.getQueryMolecules());
		final boolean entire = owner.getEntireButton().isSelected();
		final boolean any = owner.getOrButton().isSelected();
		final Path folder = owner.getPath();
		worker = new SwingWorker() {
			@Override
			protected Object doInBackground() throws Exception {
				List<Path> files;
				try (Stream<Path> s = Files.list(folder)) {
					files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
				}
				for (Path file : files) {
					if (isCancelled()) {
						break;
					}
					FileFormat format = FileFormat.detect(FileUtil.getExtension(file.getFileName().toString()));
					if (format == null) {
						continue;
					}
					SwingUtilities.invokeLater(() -> owner.getStatusLabel().setText("Searching " + file.getFileName()));
					ArrayList found = search(file, format, queries, entire, any);
					if (found != null) {
						SwingUtilities.invokeLater(() -> {
							if (isCancelled()) {
								return;
							}
							owner.getResultSets().add(found);
							owner.getResultsModel().addElement(file.getFileName().toString());
							owner.getCountLabel().setText(owner.getResultSets().size() + " results");
						});
					}
				}
				return null;
			}

			@Override
			protected void done() {
				SearchWidget.busy = false;
				SearchWidget.ready = !owner.getResultSets().isEmpty();
				owner.getStatusLabel().setText(isCancelled() ? "Stopped" : "Done");
				if (SearchWidget.ready) {
					owner.fitPreview();
				}
				owner.previewCanvas.repaint();
				owner.getQueryCanvas().repaint();
			}
		};
		worker.execute();
	}

	/** Stops a running search; what it has found stays. */
	final void stop() {
		if (worker != null && !worker.isDone()) {
			worker.cancel(true);
		}
	}

	/** The document's structures that match, or null when the document is no result. */
	static ArrayList search(Path file, FileFormat format, ArrayList queries, boolean entire, boolean any) {
		ArrayList molecules;
		try (InputSource in = new InputSource(file)) {
			Document3 document = format.newDocument();
			document.read(in);
			molecules = document.getFragments();
		} catch (Exception e) {
			return null;
		}
		ArrayList found = new ArrayList();
		int matchedQueries = 0;
		for (Object q : queries) {
			Molecule3 query = (Molecule3) q;
			boolean matched = false;
			for (Object m : molecules) {
				Molecule3 target = (Molecule3) m;
				// The matcher holds the larger graph and is asked about the smaller one.
				GraphSubstructureMatcher matcher = new GraphSubstructureMatcher(target);
				if (entire ? matcher.matches(query) : matcher.hasMatch(query)) {
					matched = true;
					if (!found.contains(target)) {
						found.add(target);
					}
				}
			}
			if (matched) {
				matchedQueries++;
			}
		}
		boolean result = any ? matchedQueries > 0 : matchedQueries == queries.size() && !queries.isEmpty();
		return result ? found : null;
	}
}
