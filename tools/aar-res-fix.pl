# Rewrites the AAR resources that aapt v1 with the API 29 framework rejects (aapt2-only syntax, newer attributes).
use strict; use warnings; use File::Find; use File::Path 'remove_tree';
my ($max, @res) = @ARGV; my (%macro, @files);
for my $r (@res) {
  opendir(my $dh, $r) or next;
  for (readdir $dh) { remove_tree("$r/$_") if /-v(\d+)(-|$)/ && $1 > $max }
  find(sub { push @files, $File::Find::name if /\.xml$/ }, $r);
}
local $/;
for my $f (@files) { open my $h, '<', $f or die $f; my $s = <$h>;
  $macro{$1} = $2 while $s =~ m{<macro name="([^"]+)">\s*(.*?)\s*</macro>}gs }
for my $f (@files) {
  open my $h, '<', $f or die $f; my $s = <$h>; close $h; my $o = $s;
  if ($f =~ m{/values[^/]*/[^/]+$}) {
    $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $s =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
    $s =~ s{<dimen name="([^"]+)">\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    $s =~ s{<attr (?:format="[^"]*" )?name="(android:\w+)"(?: format="[^"]*")?\s*/>}{<attr name="$1"/>}g;
    $s =~ s{<attr name="android:lStar"/>}{<attr name="android_lStar" format="float"/>}g;
  } else {
    $s =~ s{"\@id/}{"\@+id/}g;
  }
  for (1..5) { last unless $s =~ s{\@macro/([\w.]+)}{$macro{$1} // "\@macro:$1"}ge }
  if ($s ne $o) { open my $w, '>', $f or die $f; print $w $s; close $w }
}
printf "aar-res-fix: %d files checked, %d macros inlined\n", scalar @files, scalar keys %macro;
